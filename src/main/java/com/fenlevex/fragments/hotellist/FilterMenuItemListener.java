/*
 * Opens the filter drawer when the toolbar filter item is tapped; the host activity must be a
 * MainActivity.
 */
package com.fenlevex.fragments.hotellist;

import android.view.MenuItem;

import com.fenlevex.MainActivity;
import com.fenlevex.R;

class FilterMenuItemListener implements MenuItem.OnMenuItemClickListener {
    final HotelsListFragment fragment;

    FilterMenuItemListener(HotelsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if(item.getItemId() == R.id.action_filter) {
            ((MainActivity) this.fragment.getActivity()).openFilterDrawer(true);
        }
        // Returns false even after handling, so the click is not reported as consumed.
        return false;
    }
}
