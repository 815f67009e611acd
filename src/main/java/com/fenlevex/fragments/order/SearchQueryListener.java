/*
 * Method a ignores its string and returns false; method b logs the string and filters the
 * adapter's orders by it before also returning false.
 */
package com.fenlevex.fragments.order;

import android.support.v7.widget.eo;
import android.util.Log;

class SearchQueryListener implements eo {
    final MyOrdersFragment fragment;

    SearchQueryListener(MyOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean a(String s) {
        return false;
    }

    @Override
    public boolean b(String s) {
        Log.d("querylog" , s);
        fragment.adapter.filterOrders(s);
        return false;
    }
}
