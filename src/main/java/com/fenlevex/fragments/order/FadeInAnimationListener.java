/*
 * Tracks the fade-in of the fragment's order layout through shared flags. At start it marks the
 * fragment busy, marks the data as shown and makes the layout visible; at the end it clears busy,
 * so the list touch listener may move the layout again.
 */
package com.fenlevex.fragments.order;

import android.view.View;
import android.view.animation.Animation;

class FadeInAnimationListener implements Animation.AnimationListener {
    final MyOrdersFragment fragment;

    FadeInAnimationListener(MyOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.isBusy = true;
        fragment.isDataLoaded = true;
        fragment.orderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation a) {
        fragment.isBusy = false;
        fragment.orderLayout.setVisibility(View.VISIBLE);
    }
}
