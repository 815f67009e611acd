/*
 * Filters the orders on every finished edit of the search text and swaps the toolbar icons: an
 * empty query shows the search icon, while any text shows the cancel icon instead. Nothing
 * happens, icons included, until the fragment has an adapter; the other two callbacks do nothing.
 */
package com.fenlevex.fragments.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final MyOrdersFragment fragment;

    SearchTextWatcher(MyOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fragment.adapter != null) {
            fragment.adapter.filterOrders(s.toString());
            if (s.length() == 0) {
                fragment.searchCancelIcon.setVisibility(View.GONE);
                fragment.toolbarSearchIcon.setVisibility(View.VISIBLE);
            } else {
                fragment.searchCancelIcon.setVisibility(View.VISIBLE);
                fragment.toolbarSearchIcon.setVisibility(View.GONE);
            }
        }
    }
}
