/*
 * Filters the order list on every change to the search text and keeps the two search icons in step
 * with it.
 */
package com.fenlevex.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class TableOrdersSearchTextWatcher implements TextWatcher {

    final TableOrdersFragment fragment;

    TableOrdersSearchTextWatcher(TableOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.orderListFragment.applyFilter(s.toString());

        // While the field is visible, empty text shows the empty-search image and hides cancel,
        // and any text does the reverse; typing one letter hides the image and shows cancel. While
        // the field is hidden, as when dispatchBack clears it, both stay invisible.
        if (fragment.searchEdit.getVisibility() == View.VISIBLE) {


            boolean cond = s.toString().length() == 0;

            fragment.searchEmptyImage.setVisibility(cond ? View.VISIBLE : View.INVISIBLE);
            fragment.searchCancelButton.setVisibility(!cond ? View.VISIBLE : View.INVISIBLE);
        } else {
            fragment.searchEmptyImage.setVisibility(View.INVISIBLE);
            fragment.searchCancelButton.setVisibility(View.INVISIBLE);
        }
    }
}
