/*
 * Toolbar navigation click that goes back: first hideKeyboard, then the fragment's dispatchBack.
 */
package com.fenlevex.fragments;

import android.view.View;

class ToolbarBackNavigationListener implements View.OnClickListener {
    final PageContainerFragment fragment;

    ToolbarBackNavigationListener(PageContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hideKeyboard();
        fragment.dispatchBack();
    }
}
