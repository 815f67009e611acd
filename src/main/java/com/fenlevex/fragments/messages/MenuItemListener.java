/*
 * Handles toolbar menu taps on the messages screen. Only the action_back_menu item does anything:
 * it opens the main menu by casting the fragment's activity to MainActivity. False is returned for
 * every item, reporting the click as not consumed.
 */
package com.fenlevex.fragments.messages;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.fenlevex.MainActivity;
import com.fenlevex.R;

class MenuItemListener implements Toolbar.OnMenuItemClickListener {

    final MessagesFragment fragment;

    MenuItemListener(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_back_menu) {
            MainActivity mainActivity = (MainActivity) fragment.getActivity();
            mainActivity.openMenu(true);
        }
        return false;
    }
}
