/*
 * Handles taps on the row popup: it returns true for share or open, which marks the tap as
 * consumed, and false for any other id.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.fenlevex.R;

class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    final MenuClickListener menu;

    MenuItemClickListener(MenuClickListener menu_) {
        menu = menu_;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.menu_share:
                result = true;
                break;
            case R.id.menu_open:
                result = true;
                break;
        }
        return result;
    }
}
