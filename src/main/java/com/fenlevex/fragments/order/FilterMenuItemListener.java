/*
 * Menu item listener bound to the orders fragment; returning false reports the click as not
 * consumed, so normal menu handling still runs.
 */
package com.fenlevex.fragments.order;

import android.view.MenuItem;

class FilterMenuItemListener implements MenuItem.OnMenuItemClickListener {
    final MyOrdersFragment fragment;

    FilterMenuItemListener(MyOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}
