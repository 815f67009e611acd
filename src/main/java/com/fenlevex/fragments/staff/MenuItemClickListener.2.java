package com.fenlevex.fragments.staff;

import android.view.MenuItem;

import com.fenlevex.MainActivity;

class MenuItemClickListener implements MenuItem.OnMenuItemClickListener{
    final StaffHelpCustomerFragment host;
    MenuItemClickListener(StaffHelpCustomerFragment host) {
        this.host = host;
    }


    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        MainActivity activity = (MainActivity) host.getActivity();
        activity.toggleMenu(true);
        return true;
    }
}
