/*
 * Handles the toolbar menu item for two kinds of host; the constructor used sets exactly one of
 * the two fields. For StaffHelpCustomerFragment it opens the menu and consumes the click. For the
 * discount fragment it reports loading to MainActivity and returns false. Both paths require the
 * hosting activity to be a MainActivity.
 */
package com.fenlevex.fragments.staff;

import android.view.MenuItem;

import com.fenlevex.MainActivity;

class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    final DiscountRegistrationFragment fragment;
    final StaffHelpCustomerFragment host;

    MenuItemClickListener(DiscountRegistrationFragment fragment) {
        this.fragment = fragment;
        this.host = null;
    }

    MenuItemClickListener(StaffHelpCustomerFragment host) {
        this.fragment = null;
        this.host = host;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (host != null) {
            MainActivity activity = (MainActivity) host.getActivity();
            activity.toggleMenu(true);
            return true;
        }
        ((MainActivity) fragment.getActivity()).onLoadingChanged(true);
        return false;
    }
}
