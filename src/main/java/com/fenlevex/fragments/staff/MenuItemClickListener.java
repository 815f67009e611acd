package com.fenlevex.fragments.staff;

import android.view.MenuItem;

import com.fenlevex.MainActivity;

class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    final DiscountRegistrationFragment fragment;

    MenuItemClickListener(DiscountRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        ((MainActivity) fragment.getActivity()).onLoadingChanged(true);
        return false;
    }
}
