/*
 * Handles the back button of the categories page in steps. It first closes an open search view,
 * then a visible done bar, and only when neither is showing passes back to the page listener.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.view.View;

class CategoriesBackClickListener implements View.OnClickListener {
    CategoriesBackClickListener(CategoriesSubFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Child 0 of the flipper is the search view. Back empties the search text, hides the
        // keyboard and switches to child 1.
        if (fragment.flipper.getDisplayedChild() == 0) {
            fragment.searchField.setText("");
            fragment.hideKeyboard();
            fragment.flipper.setDisplayedChild(1);
            return;
        }
        // A visible done bar is closed by restoring the search icon, the menu button and the
        // title.
        if (fragment.doneLayout.getVisibility() == View.VISIBLE) {
            fragment.searchIcon.setVisibility(View.VISIBLE);
            fragment.doneLayout.setVisibility(View.GONE);
            fragment.menuButton.setVisibility(View.VISIBLE);
            fragment.titleView.setVisibility(View.VISIBLE);
            fragment.hideKeyboard();
            return;
        }
        fragment.getListener().dispatchBack();
    }

    CategoriesSubFragment fragment;


}
