/*
 * Clears the category search by emptying the fragment's search field when its clear control is
 * clicked.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.view.View;

class CategorySearchClearListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        fragment.searchField.setText("");
    }

    final CategorySubFragment fragment;
    CategorySearchClearListener(CategorySubFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
