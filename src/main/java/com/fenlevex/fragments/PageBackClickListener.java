/*
 * Click on a page's back control: first calls hideKeyboard, then hands the back action to the
 * fragment's dispatchBack.
 */
package com.fenlevex.fragments;

import android.view.View;

class PageBackClickListener implements View.OnClickListener {
    final PageContainerFragment fragment;

    PageBackClickListener(PageContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hideKeyboard();
        fragment.dispatchBack();
    }
}
