/*
 * Opens a popup menu anchored on the clicked view, using the adapter's activity as context and
 * inflating R.menu.catalog_popup. The cart and share titles are replaced with App's localized
 * strings. Menu choices go to a CatalogPopupListener, which reaches back through this object for
 * the adapter, the item and its position.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.fenlevex.App;
import com.fenlevex.R;

class CatalogItemClickListener implements View.OnClickListener {
    final InfoListAdapter clickListener;
    final DataCartItem item;
    final int position;

    CatalogItemClickListener(InfoListAdapter infoListAdapter, DataCartItem item, int position) {
        this.clickListener = infoListAdapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(clickListener.activity, view);
        Menu menu = popupMenu.getMenu();
        popupMenu.getMenuInflater().inflate(R.menu.catalog_popup, menu);
        menu.findItem(R.id.menu_to_cart).setTitle(App.getLocalizedText(R.string.v_korziny));
        menu.findItem(R.id.menu_share).setTitle(App.getLocalizedText(R.string.menu_share));
        popupMenu.setOnMenuItemClickListener(new CatalogPopupListener(this));
        popupMenu.show();
    }
}
