/*
 * Clears the search field on click; any text watcher on that field sees the change to an empty
 * string.
 */
package com.fenlevex.fragments.order;

import android.view.View;

class SearchCancelClickListener implements View.OnClickListener {
    final MyOrdersFragment fragment;

    SearchCancelClickListener(MyOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.searchEdit.setText("");
    }
}
