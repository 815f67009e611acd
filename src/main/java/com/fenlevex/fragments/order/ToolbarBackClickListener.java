/*
 * Forwards each click on this toolbar control straight to the fragment's dispatchBack, with no
 * checks of its own.
 */
package com.fenlevex.fragments.order;

import android.view.View;

class ToolbarBackClickListener implements View.OnClickListener {
    final MyOrdersFragment fragment;

    ToolbarBackClickListener(MyOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dispatchBack();
    }
}
