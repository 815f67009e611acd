/*
 * Builds and shows a popup for one reservation row with open and share entries whose titles are
 * set from localized text. Selections go to MenuItemClickListener.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import com.fenlevex.App;
import com.fenlevex.R;

class MenuClickListener implements View.OnClickListener {

    final ReservationAdapter adapter;
    final View anchor;

    MenuClickListener(ReservationAdapter adapter_, View anchor_) {
        adapter = adapter_;
        anchor = anchor_;
    }

    @Override
    public void onClick(View view) {
        // The row view supplies the context, and the tapped menu icon positions the popup.
        final PopupMenu popupMenu = new PopupMenu(anchor.getContext(), view);
        Menu menu = popupMenu.getMenu();
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.my_orders_popup, menu);
        // findItem needs both ids to exist in the inflated menu resource, or setTitle is called on
        // null.
        menu.findItem(R.id.menu_open).setTitle(App.getLocalizedText(R.string.my_orders_popup_menu_open));
        menu.findItem(R.id.menu_share).setTitle(App.getLocalizedText(R.string.menu_share));
        popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));
        popupMenu.show();
    }
}
