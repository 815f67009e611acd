/*
 * Handles a tap on a marker's screenshot: it sets InfosPageFragment.isLoaded, clears the
 * fragment's shouldDeleteScreenshot flag, then branches on screen orientation.
 */
package com.fenlevex.fragments.markers;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;

import com.fenlevex.fragments.infoblocklist.InfosPageFragment;

class MarkerScreenClickListener implements View.OnClickListener {

    final MarkerFragment fragment;
    final MarkerInfo markerInfo;

    MarkerScreenClickListener(final MarkerFragment fragment, final MarkerInfo markerInfo) {
        this.fragment = fragment;
        this.markerInfo = markerInfo;
    }

    @Override
    public void onClick(View v) {
        InfosPageFragment.isLoaded  = true;
        fragment.shouldDeleteScreenshot = false;
        // In portrait, v is cast to ImageView and passed to access$3600, so v must be an
        // ImageView. Landscape skips that and runs the same reset-then-access$3500 step that
        // MarkerScreenAnimationListener runs at animation end.
        if (fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            MarkerFragment.access$3600(fragment, markerInfo, (ImageView) v);
        } else {
            fragment.viewPager.setScrollDurationFactor(1);
            MarkerFragment.access$3500(fragment, markerInfo);
        }
    }

}
