/*
 * Toolbar menu click: calls hideKeyboard, then opens the menu through showMenu(true). The
 * fragment's activity must be a MainActivity.
 */
package com.fenlevex.fragments;

import android.view.View;

import com.fenlevex.MainActivity;

class ToolbarMenuClickListener implements View.OnClickListener {
    final PageContainerFragment fragment;

    ToolbarMenuClickListener(PageContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hideKeyboard();
        ((MainActivity) fragment.getActivity()).showMenu(true);
    }
}
