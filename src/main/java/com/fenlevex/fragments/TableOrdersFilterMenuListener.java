/*
 * Click handler for the filter menu item; it does nothing and returns false, which leaves the
 * click unconsumed.
 */
package com.fenlevex.fragments;

import android.view.MenuItem;

class TableOrdersFilterMenuListener implements MenuItem.OnMenuItemClickListener {

    final TableOrdersFragment fragment;

    TableOrdersFilterMenuListener(TableOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        return false;
    }
}
