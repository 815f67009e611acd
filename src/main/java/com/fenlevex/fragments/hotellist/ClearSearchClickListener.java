/*
 * Clears the search field; SearchTextWatcher then sees empty text and resets the query and the
 * buttons.
 */
package com.fenlevex.fragments.hotellist;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final HotelsListFragment fragment;

    ClearSearchClickListener(HotelsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.searchInput.setText("");
    }
}
