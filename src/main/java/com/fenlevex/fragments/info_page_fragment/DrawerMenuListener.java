/*
 * Menu item click that calls setDrawerOpen(true) on the host MainActivity. Returning false leaves
 * the click unconsumed, so other handlers may still act on it.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.view.MenuItem;

import com.fenlevex.MainActivity;

class DrawerMenuListener implements MenuItem.OnMenuItemClickListener {
    final InfoPageFragment fragment;

    DrawerMenuListener(InfoPageFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onMenuItemClick(MenuItem menuitem) {
        ((MainActivity) fragment.getActivity()).setDrawerOpen(true);
        return false;
    }
}
