/*
 * Turns the back key inside the search field into the fragment's back handling.
 */
package com.fenlevex.fragments.hotellist;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
    final HotelsListFragment fragment;

    SearchKeyListener(HotelsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Both the down and up events are consumed so nothing else sees the press, but back runs
        // only on ACTION_UP, once per press.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(event.getAction() == KeyEvent.ACTION_UP) {
                fragment.dispatchBack();
            }
            return true;
        }
        return false;
    }
}
