/*
 * Answers a pick in the categories popup menu: rows 0 and 1 only dismiss the dialog, and any other
 * position does nothing.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.app.Dialog;
import com.fenlevex.common.dialog.ItemSelectListener;

class CategoriesMenuItemListener implements ItemSelectListener {
    CategoriesMenuItemListener(CategoriesMenuClickListener _outer) {
        this.outer = _outer;
    }

    public void onItemSelected(final Dialog dialog, final Integer position) {
        // position is unboxed here, so a null Integer would throw.
        switch (position.intValue()) {
            default:
                return;
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;

        }
    }

    CategoriesMenuClickListener outer;


}
