/*
 * Click handler for the toolbar navigation icon. It calls dispatchBack, which leaves search mode,
 * works the menu drawer, or goes back.
 */
package com.fenlevex.fragments;

import android.view.View;

class TableOrdersBackClickListener implements View.OnClickListener {

    final TableOrdersFragment fragment;

    TableOrdersBackClickListener(TableOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dispatchBack();
    }
}
