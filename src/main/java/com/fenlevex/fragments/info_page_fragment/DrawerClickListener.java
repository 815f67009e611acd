/*
 * Click handler that opens the navigation drawer of the host activity. It casts that activity to
 * MainActivity, and the cast throws ClassCastException for any other activity.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.view.View;

import com.fenlevex.MainActivity;

class DrawerClickListener implements View.OnClickListener {
    final InfoPageFragment fragment;

    DrawerClickListener(InfoPageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        ((MainActivity) fragment.getActivity()).setDrawerOpen(true);
    }
}
