/*
 * Opens search on the categories page. It shows the flipper's search child, focuses the search
 * field and asks the input method manager to show the soft keyboard.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CategoriesSearchClickListener implements View.OnClickListener {
    CategoriesSearchClickListener(CategoriesSubFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.flipper.setDisplayedChild(0);
        fragment.searchField.requestFocus();
       InputMethodManager mgr = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
       // toggleSoftInput shows the keyboard when it is hidden, but hides it when it is already
       // showing.
       mgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    CategoriesSubFragment fragment;

}
