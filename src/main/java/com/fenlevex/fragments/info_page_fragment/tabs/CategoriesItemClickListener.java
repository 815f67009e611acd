/*
 * Handles a tap on a categories list item. It hides the keyboard and reads the tapped item from
 * the adapter. It then either passes the view and position to handleItemClick, when the fragment's
 * arguments set IS_REQUEST_AND_CLAIMS, or opens the item as a category.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class CategoriesItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    CategoriesItemClickListener(CategoriesSubFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        InfoPageTabItem i;
        boolean requestsAndClaims;
        try {
                fragment.hideKeyboard();
                i = (InfoPageTabItem) adapterView.getAdapter().getItem(position);
                // With no arguments or no flag, the tap opens a category.
                requestsAndClaims = fragment.getArguments() != null ? fragment.getArguments().getBoolean("IS_REQUEST_AND_CLAIMS", false) : false;
                if (requestsAndClaims) {
                    fragment.handleItemClick(view, position);
                } else {
                    Log.d("mylog4566", "DataCategories item=" + i);
                    fragment.openCategory(i);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    CategoriesSubFragment fragment;


}
