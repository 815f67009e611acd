/*
 * Toolbar home click: calls hideKeyboard, then showMenu(true) on the host activity. The fragment
 * must be attached to a MainActivity for the cast to work.
 */
package com.fenlevex.fragments;

import android.view.View;

import com.fenlevex.MainActivity;

class ToolbarHomeClickListener implements View.OnClickListener {
    final PageContainerFragment fragment;

    ToolbarHomeClickListener(PageContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hideKeyboard();
        ((MainActivity) fragment.getActivity()).showMenu(true);
    }
}
