/*
 * When a marker screen animation ends, resets the pager's scroll duration factor to 1, then calls
 * MarkerFragment.access$3500 with the fragment and the marker bound at construction; start and
 * repeat events are ignored.
 */
package com.fenlevex.fragments.markers;

import android.view.animation.Animation;

class MarkerScreenAnimationListener implements Animation.AnimationListener {

    final MarkerFragment fragment;
    final MarkerInfo markerInfo;

    MarkerScreenAnimationListener(final MarkerFragment fragment, final MarkerInfo markerInfo) {
        this.fragment = fragment;
        this.markerInfo = markerInfo;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.viewPager.setScrollDurationFactor(1);
        MarkerFragment.access$3500(fragment, markerInfo);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
