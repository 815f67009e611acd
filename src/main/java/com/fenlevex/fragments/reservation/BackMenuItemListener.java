/*
 * Menu listener for BookingDetailsFragment. An item with id action_back_menu makes the host
 * activity, cast to MainActivity, call showBackMenu(true). Every item, that one included, returns
 * false.
 */
package com.fenlevex.fragments.reservation;

import android.support.v7.widget.ff;
import android.view.MenuItem;

import com.fenlevex.MainActivity;
import com.fenlevex.R;

class BackMenuItemListener implements ff {

    final BookingDetailsFragment fragment;

    BackMenuItemListener(BookingDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean a(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_back_menu) {
            ((MainActivity) fragment.getActivity()).showBackMenu(true);
        }
        return false;
    }
}
