/*
 * Mirrors the fade-in listener for the order layout's fade-out. The layout stays visible while the
 * animation runs, and only at the end is it set GONE and isDataLoaded cleared, so a later pull at
 * the list top can fade it in again.
 */
package com.fenlevex.fragments.order;

import android.view.View;
import android.view.animation.Animation;

class FadeOutAnimationListener implements Animation.AnimationListener {
    final MyOrdersFragment fragment;

    FadeOutAnimationListener(MyOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.isBusy = true;
        fragment.orderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation a) {
        fragment.isBusy = false;
        fragment.isDataLoaded = false;
        fragment.orderLayout.setVisibility(View.GONE);
    }
}
