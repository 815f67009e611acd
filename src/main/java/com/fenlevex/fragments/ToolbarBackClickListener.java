/*
 * Toolbar back click: calls hideKeyboard, then dispatchBack on the fragment, in the same order as
 * the page back control.
 */
package com.fenlevex.fragments;

import android.view.View;

class ToolbarBackClickListener implements View.OnClickListener {
    final PageContainerFragment fragment;

    ToolbarBackClickListener(PageContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hideKeyboard();
        fragment.dispatchBack();
    }
}
