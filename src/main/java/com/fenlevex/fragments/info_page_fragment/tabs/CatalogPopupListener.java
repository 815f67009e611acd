/*
 * Handles the catalog popup's choices. Share only shows a toast. The cart entry registers a new
 * AddToCartAction as the adapter's pendingRequest and fires it with the row's position and item
 * and a fixed quantity of 20.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.R;

class CatalogPopupListener implements PopupMenu.OnMenuItemClickListener {
    final CatalogItemClickListener clickListener;

    CatalogPopupListener(CatalogItemClickListener catalogItemClickListener) {
        this.clickListener = catalogItemClickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean toCart = false;
        switch (item.getItemId()) {
            case R.id.menu_share:
                Toast.makeText(this.clickListener.clickListener.activity, App.getLocalizedText(R.string.gift_button_text) + ":)", Toast.LENGTH_SHORT).show();
                break;
            case R.id.menu_to_cart:
                AddToCartAction action = new AddToCartAction(this);
                this.clickListener.clickListener.pendingRequest = action;
                // A zero quantity is first raised to 1 and the list refreshed, with toCart left
                // false; any other quantity leaves the item as it is and sends toCart true. For
                // example, quantity 0 gives toCart=false and quantity 3 gives toCart=true.
                if (this.clickListener.item.getQuantity() == 0) {
                    this.clickListener.item.setQuantity(1);
                    this.clickListener.clickListener.refreshItems();
                } else {
                    toCart = true;
                }
                if (this.clickListener.clickListener.pendingRequest != null) {
                    Log.d("mylog", "toCart=" + toCart);
                    this.clickListener.clickListener.pendingRequest.onItemChanged(clickListener.position, toCart, 20, this.clickListener.item);
                    break;
                }
                break;
            default:
                // Unknown ids return false, so the menu does not treat the click as consumed.
                return false;
        }
        return true;
    }
}
