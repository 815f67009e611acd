/*
 * Clears the search field on click; the text watcher then clears the list filter and swaps the
 * cancel button for the empty-search image.
 */
package com.fenlevex.fragments;

import android.view.View;

class TableOrdersSearchClearListener implements View.OnClickListener {

    final TableOrdersFragment fragment;

    TableOrdersSearchClearListener(TableOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchEdit.setText("");
    }
}
