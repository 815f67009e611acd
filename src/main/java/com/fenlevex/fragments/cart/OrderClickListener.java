/*
 * Opens a LastStageOrderFragment through the cart fragment's listener when the attached view is
 * clicked.
 */
package com.fenlevex.fragments.cart;

import android.util.Log;
import android.view.View;

import com.fenlevex.fragments.laststageorder.LastStageOrderFragment;

class OrderClickListener implements View.OnClickListener {

    final CartFragment fragment;

    OrderClickListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A new target fragment is created on every click, so repeated taps each pass a fresh
        // instance to onPageChanged.
        LastStageOrderFragment fragment2 = new LastStageOrderFragment();
        fragment.getListener().onPageChanged(fragment2, true, true);
        Log.d("mylog", "ll_order click");
    }
}
