/*
 * Navigation-button handler used when the menu icon is shown; it opens the filter drawer and needs
 * the host activity to be a MainActivity.
 */
package com.fenlevex.fragments.hotellist;

import android.view.View;

import com.fenlevex.MainActivity;

class OpenFilterDrawerListener implements View.OnClickListener {
    final HotelsListFragment fragment;

    OpenFilterDrawerListener(HotelsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.getActivity()).openFilterDrawer(true);
    }
}
