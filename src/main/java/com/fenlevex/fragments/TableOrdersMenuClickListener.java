/*
 * Click handler for the home/back image button; it calls dispatchBack, so the same button closes
 * search, works the drawer, or goes back.
 */
package com.fenlevex.fragments;

import android.view.View;

class TableOrdersMenuClickListener implements View.OnClickListener {

    final TableOrdersFragment fragment;

    TableOrdersMenuClickListener(TableOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dispatchBack();
    }

}
