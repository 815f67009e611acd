/*
 * Menu handler that toggles the default hotel's key in App.supportedKeys, removing it when present
 * and adding it when absent, then lets the fragment redraw its favourite item.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.view.MenuItem;

import com.fenlevex.App;

class FavoriteMenuListener implements MenuItem.OnMenuItemClickListener {
    final InfoPageFragment fragment;

    FavoriteMenuListener(InfoPageFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onMenuItemClick(MenuItem menuitem) {
        if (App.supportedKeys.contains(App.getDefaultHotel().getKey())) {
            App.supportedKeys.remove(App.getDefaultHotel().getKey());
        } else {
            App.supportedKeys.add(App.getDefaultHotel().getKey());
        }
        fragment.updateFavoriteItem();
        // Returning false leaves the click unconsumed, so the menu item's normal handling can
        // still run.
        return false;
    }
}
