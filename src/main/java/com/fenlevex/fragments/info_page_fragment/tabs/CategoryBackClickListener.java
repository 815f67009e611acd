/*
 * Handles back on a category page. While the flipper's search child is shown, back clears the
 * search text, hides the keyboard and returns to child 1; otherwise the info page's dispatchBack
 * takes over.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.util.Log;
import android.view.View;

class CategoryBackClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Log.d("mylog", ""+fragment.searchFlipper.getDisplayedChild());
        if (fragment.searchFlipper.getDisplayedChild() == 0) {
            fragment.searchField.setText("");
            fragment.hideKeyboard2();
            fragment.searchFlipper.setDisplayedChild(1);
        }
        else {
            fragment.getInfoPage().dispatchBack();
        }
    }

    /**
     * Set once in the constructor; the listener acts only on this fragment's views.
     */
    final CategorySubFragment fragment;
    CategoryBackClickListener(final CategorySubFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
