/*
 * Opens the categories page's two-row popup menu. The dialog is stored on the fragment, and a
 * picked row goes to CategoriesMenuItemListener.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.view.View;
import com.fenlevex.common.dialog.PopupMenuDialog;

class CategoriesMenuClickListener implements View.OnClickListener {
    CategoriesMenuClickListener(CategoriesSubFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        String[] items = {"row 1row 1row 1", "row 2row 2row 2"};

        fragment.dialog = new PopupMenuDialog(fragment.getActivity(), items);
        // Tapping outside the menu closes it.
        fragment.dialog.setCanceledOnTouchOutside(true);
        fragment.dialog.setListener(new CategoriesMenuItemListener(this));
        fragment.dialog.setDismissed(true);
        fragment.dialog.show();
    }

    CategoriesSubFragment fragment;

}
