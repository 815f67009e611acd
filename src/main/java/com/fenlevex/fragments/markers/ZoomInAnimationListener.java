/*
 * When a zoom-in animation ends, builds the fragment's viewPager through access$3200 from the
 * markers list if none exists yet, then hides screenView and shows toolbarLayout.
 */
package com.fenlevex.fragments.markers;

import android.view.View;
import android.view.animation.Animation;

class ZoomInAnimationListener implements Animation.AnimationListener {

    final MarkerFragment fragment;

    ZoomInAnimationListener(final MarkerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The null check keeps an existing pager, so later animations do not replace it.
        if (fragment.viewPager == null) {
            fragment.viewPager = MarkerFragment.access$3200(fragment, fragment.markers);
        }
        fragment.screenView.setVisibility(View.GONE);
        fragment.toolbarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
