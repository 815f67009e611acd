/*
 * Query listener for the toolbar SearchView. Its method b logs the text and passes it to the order
 * list's applyFilter, and its method a does nothing; both return false.
 */
package com.fenlevex.fragments;

import android.support.v7.widget.SearchView;
import android.util.Log;

class TableOrdersQueryListener implements SearchView.OnQueryTextListener {

    final TableOrdersFragment fragment;

    TableOrdersQueryListener(TableOrdersFragment fragment) {
        this.fragment = fragment;
    }

    public boolean a(String s) {
        return false;
    }

    public boolean b(String s) {
        Log.d("belobabalog", s);
        fragment.orderListFragment.applyFilter(s);
        return false;
    }
}
