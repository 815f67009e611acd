/*
 * TableOrderListListener that ignores both events, so reservation taps and count changes from the
 * embedded list have no effect on the page.
 */
package com.fenlevex.fragments;

import com.fenlevex.data.Reservation;

class TableOrdersEmptyListListener implements TableOrderListListener {

    final TableOrdersFragment fragment;

    TableOrdersEmptyListListener(TableOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOrderSelected(Reservation r) {
    }

    @Override
    public void onCountChanged(int count) {
    }
}
