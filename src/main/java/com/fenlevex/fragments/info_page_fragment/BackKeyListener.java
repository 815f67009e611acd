/*
 * Key handler that maps the hardware back key to the fragment's dispatchBack and lets every other
 * key pass through.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final InfoPageFragment fragment;

    BackKeyListener(InfoPageFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onKey(View view, int i, KeyEvent keyevent) {
        boolean flag = false;
        // Key code 4 is KeyEvent.KEYCODE_BACK. It is consumed on both the down and up events, but
        // dispatchBack runs only on ACTION_UP, so one press triggers it once. Other keys return
        // false.
        if (i == 4) {
            flag = true;
            if (keyevent.getAction() == KeyEvent.ACTION_UP) {
                fragment.dispatchBack();
            }
        }
        return flag;
    }
}
