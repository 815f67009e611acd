/*
 * Runnable that sets the static bottom bar of ProductPageFragment to VISIBLE when run; because it
 * touches a view, it has to run on the UI thread.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.view.View;

import com.fenlevex.fragments.info_page_fragment.gallery.ProductPageFragment;

class BottomBarShowRunnable implements Runnable {
    final InfoPageFragment fragment;

    BottomBarShowRunnable(InfoPageFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        ProductPageFragment.bottomBar.setVisibility(View.VISIBLE);
    }
}
