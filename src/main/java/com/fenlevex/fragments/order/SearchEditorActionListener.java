/*
 * Logs each editor action id and reports the search action as handled, so the keyboard's search
 * key gets no default handling; every other action returns false and falls through to the system.
 */
package com.fenlevex.fragments.order;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final MyOrdersFragment fragment;

    SearchEditorActionListener(MyOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Log.d("mylog",  actionId + " ");
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            return true;
        }
        return false;
    }
}
