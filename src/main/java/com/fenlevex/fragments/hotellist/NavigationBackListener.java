/*
 * Navigation-button handler used when the menu icon is off; a tap runs the fragment's back
 * handling.
 */
package com.fenlevex.fragments.hotellist;

import android.view.View;

class NavigationBackListener implements View.OnClickListener {
    final HotelsListFragment fragment;

    NavigationBackListener(HotelsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.dispatchBack();
    }
}
