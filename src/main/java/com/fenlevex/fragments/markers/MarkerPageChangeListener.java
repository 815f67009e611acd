/*
 * Keeps the marker screen's header in step with the ViewPager. On each page selection it stores
 * the position in static fields of MarkerFragment and InfosPageFragment, then updates the title
 * and counter texts; the scroll callbacks do nothing.
 */
package com.fenlevex.fragments.markers;

import android.support.v4.view.ViewPager;

import com.fenlevex.R;
import com.fenlevex.fragments.infoblocklist.InfosPageFragment;

class MarkerPageChangeListener implements ViewPager.OnPageChangeListener {

    final MarkerFragment fragment;

    MarkerPageChangeListener(final MarkerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        MarkerFragment.currentPosition = position;
        InfosPageFragment.descriptionText = String.valueOf(position);
        // A null marker and a position past the end of the list both fall back to the marker_title
        // string resource.
        try {
            if (fragment.markers.get(position) != null) {
                fragment.titleText.setText(fragment.markers.get(position).getTitle());
            } else {
                fragment.titleText.setText(fragment.getResources().getString(R.string.marker_title));
            }
        } catch (IndexOutOfBoundsException e) {
            fragment.titleText.setText(fragment.getResources().getString(R.string.marker_title));
        }
        // The counter is one-based, so position 2 in a list of 5 shows "3/5".
        fragment.countText.setText(String.valueOf(position + 1) + "/" + String.valueOf(fragment.markers.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
