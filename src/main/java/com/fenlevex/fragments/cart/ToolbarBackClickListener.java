/*
 * Sends clicks on the attached view to onBack on the cart fragment's listener.
 */
package com.fenlevex.fragments.cart;

import android.view.View;

class ToolbarBackClickListener implements View.OnClickListener {

    final CartFragment fragment;

    ToolbarBackClickListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getListener().onBack();
    }
}
