/*
 * Empties the categories page's search field on a tap, leaving the search view and the keyboard as
 * they are.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.view.View;

class CategoriesSearchClearListener implements View.OnClickListener {
    CategoriesSearchClearListener(CategoriesSubFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.searchField.setText("");
    }

    CategoriesSubFragment fragment;

}
