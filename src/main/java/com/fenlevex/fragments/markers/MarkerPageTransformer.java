/*
 * Styles each page of the marker ViewPager by its offset from center. It shrinks and fades the
 * screenshot on side pages, shifts them horizontally with an aspect-ratio correction, and shows
 * the delete icon only on the centered page.
 */
package com.fenlevex.fragments.markers;

import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.fenlevex.App;
import com.fenlevex.R;

class MarkerPageTransformer implements ViewPager.PageTransformer {

    final MarkerFragment fragment;

    MarkerPageTransformer(final MarkerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void transformPage(View view, float position) {
        float MIN_SCALE = 0.65f;
        float MIN_ALPHA = 0.5f;
        // Scale falls by 0.35 per page of offset, with a floor of 0.65: position 0 gives 1, 0.5
        // gives 0.825, and 1 or beyond gives 0.65.
        double scale = Math.max(MIN_SCALE, 1 - Math.abs(0.35f * position));
        // Maps scale 0.65..1 linearly onto alpha 0.5..1, so a scale of 0.825 gives (0.175 / 0.35)
        // * 0.5 + 0.5 = 0.75.
        double alpha = Math.max(MIN_ALPHA, (scale - MIN_SCALE) / 0.35f * (1 - MIN_ALPHA) + MIN_ALPHA);
        double vertMargin = view.getHeight() * (1 - scale) / 2;
        double horzMargin = view.getWidth() * (1 - scale) / 2;
        // This is 1 minus position squared, so the 0.999 test below passes only while the page is
        // within about 0.03 of center.
        double alphaTitle = Math.max(0f, 1 - Math.abs(position * position));
        float aspectRatio = fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? (float) App.getInstance2().getScreenHeightPx() / App.getInstance2().getScreenWidthPx()
                : (float) App.getInstance2().getScreenWidthPx() / App.getInstance2().getScreenHeightPx();
        view.setTranslationX((float) (vertMargin / aspectRatio - horzMargin));

        view.setScaleX((float) scale);
        view.setScaleY((float) scale);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_screen);
        imageView.setAlpha((float) alpha);
        ImageView deleteView = (ImageView) view.findViewById(R.id.image_close);
        // The delete button is shown only on the page that is fully centered
        if (alphaTitle > 0.999f) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }
    }
}
