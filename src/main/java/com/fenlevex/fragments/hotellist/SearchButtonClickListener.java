/*
 * Switches the in-page toolbar into search mode: it shows the input, the empty image and the back
 * button, and hides the title, search and menu buttons.
 */
package com.fenlevex.fragments.hotellist;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchButtonClickListener implements View.OnClickListener {
    final HotelsListFragment fragment;
    final InputMethodManager inputManager;

    SearchButtonClickListener(HotelsListFragment fragment, InputMethodManager inputManager) {
        this.fragment = fragment;
        this.inputManager = inputManager;
    }

    @Override
    public void onClick(View v) {
        fragment.searchInput.setVisibility(View.VISIBLE);
        fragment.emptyImage.setVisibility(View.VISIBLE);
        fragment.titleView4.setVisibility(View.GONE);
        fragment.searchButton.setVisibility(View.GONE);
        // INVISIBLE keeps the cancel button's space in the layout; SearchTextWatcher shows it once
        // text is entered.
        fragment.cancelButton.setVisibility(View.INVISIBLE);
        fragment.backButton.setVisibility(View.VISIBLE);
        fragment.menuButton.setVisibility(View.GONE);
        fragment.searchInput.requestFocus();
        // toggleSoftInput flips the keyboard state, so this opens the keyboard only when it is
        // hidden at the moment of the tap.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }
}
