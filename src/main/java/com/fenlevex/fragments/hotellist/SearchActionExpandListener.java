/*
 * Keeps the navigation drawer shut while the toolbar search is expanded, and records that state in
 * searchExpanded; the host must be a BaseActivity.
 */
package com.fenlevex.fragments.hotellist;

import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;

import com.fenlevex.BaseActivity;

class SearchActionExpandListener implements MenuItemCompat.OnActionExpandListener {
    final HotelsListFragment fragment;

    SearchActionExpandListener(HotelsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        fragment.searchExpanded = true;
        ((BaseActivity) this.fragment.getActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        fragment.searchExpanded = false;
        ((BaseActivity) this.fragment.getActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        return true;
    }
}
