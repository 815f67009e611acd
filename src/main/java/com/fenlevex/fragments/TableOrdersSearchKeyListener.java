/*
 * Key listener on the search field that consumes every Back key event but calls dispatchBack only
 * on key release, so one press leaves search once rather than twice.
 */
package com.fenlevex.fragments;

import android.view.KeyEvent;
import android.view.View;

class TableOrdersSearchKeyListener implements View.OnKeyListener {

    final TableOrdersFragment fragment;

    TableOrdersSearchKeyListener(TableOrdersFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // backpressed
            if (event.getAction() == KeyEvent.ACTION_UP) {
                fragment.dispatchBack();
            }
            return true;
        }
        return false;
    }
}
