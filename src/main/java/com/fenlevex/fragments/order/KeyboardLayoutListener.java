/*
 * On each layout pass, treats a view more than 100 pixels shorter than its window root as a sign
 * of an open keyboard and stores that in isRefreshing, which makes the list touch listener hide
 * the order layout.
 */
package com.fenlevex.fragments.order;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MyOrdersFragment fragment;
    final View rootView;

    KeyboardLayoutListener(MyOrdersFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
        if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
            fragment.isRefreshing = true;
        } else {
            fragment.isRefreshing = false;
        }
    }
}
