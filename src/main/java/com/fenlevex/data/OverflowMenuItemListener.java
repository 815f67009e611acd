/*
 * Receives clicks on the overflow popup's items; returning false reports every click as not
 * handled, so no item starts an action from here.
 */
package com.fenlevex.data;

import android.view.MenuItem;
import android.widget.PopupMenu;

class OverflowMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final OverflowClickListener clickListener;

    OverflowMenuItemListener(OverflowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}
