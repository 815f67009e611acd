package com.fenlevex.fragments;

import android.view.View;

/**
 * Clicks on the page body only hide the keyboard and never navigate.
 */
class PageContentClickListener implements View.OnClickListener {
    final PageContainerFragment fragment;

    PageContentClickListener(PageContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // taps on the page body must not reach the pages below it
        fragment.hideKeyboard();
    }
}
