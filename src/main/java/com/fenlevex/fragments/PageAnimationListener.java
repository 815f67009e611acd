/*
 * Runs a page's lifecycle hooks when its animation ends. A fragment that is being removed gets
 * onPageHide; otherwise it gets onPageShow and then onPageAppeared, in that order.
 */
package com.fenlevex.fragments;

import android.view.animation.Animation;

class PageAnimationListener implements Animation.AnimationListener {
    final PageContainerFragment fragment;

    PageAnimationListener(PageContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (fragment.isRemoving()) {
            fragment.onPageHide();
        } else {
            fragment.onPageShow();
            fragment.onPageAppeared();
        }
    }
}
