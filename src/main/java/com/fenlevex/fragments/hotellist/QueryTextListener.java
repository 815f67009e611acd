/*
 * Feeds typing in the toolbar SearchView into the fragment's debounced filter.
 */
package com.fenlevex.fragments.hotellist;

import android.support.v7.widget.SearchView;

class QueryTextListener implements SearchView.OnQueryTextListener {
    final HotelsListFragment fragment;

    QueryTextListener(HotelsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit is not handled here; false lets the SearchView apply its default behavior.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every keystroke goes to updateQuery, which coalesces them.
        this.fragment.updateQuery(newText);
        return false;
    }
}
