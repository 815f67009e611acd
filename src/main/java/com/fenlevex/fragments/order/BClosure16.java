package com.fenlevex.fragments.order;

import android.view.MenuItem;

class BClosure16 implements MenuItem.OnMenuItemClickListener {
    final MyOrdersFragment fragment;

    BClosure16(MyOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}
