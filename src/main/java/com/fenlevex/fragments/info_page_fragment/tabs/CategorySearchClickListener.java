/*
 * Opens the category search: flips searchFlipper to its first child, focuses the search field and
 * asks the input method manager to show the soft keyboard.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CategorySearchClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        fragment.searchFlipper.setDisplayedChild(0);
        // Focus goes to the search field before the keyboard toggle, so typed text lands there.
        fragment.searchField.requestFocus();
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
    }

    final CategorySubFragment fragment;
    CategorySearchClickListener(CategorySubFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
