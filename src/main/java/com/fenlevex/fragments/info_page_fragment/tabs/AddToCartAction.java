/*
 * Turns a cart-item change into an ApiRequest whose AddToCartCallback carries the position,
 * direction, quantity and item. It executes the request through App's API client only when the
 * adapter reports a user session.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import com.fenlevex.App;
import com.fenlevex.api.rest.request.ApiRequest;

class AddToCartAction implements CartItemListener {
    final CatalogPopupListener clickListener;

    AddToCartAction(CatalogPopupListener catalogPopupListener) {
        this.clickListener = catalogPopupListener;
    }

    @Override
    public void onItemChanged(int position, boolean toCart, int quantity, DataCartItem item) {
        AddToCartCallback callback = new AddToCartCallback(this, position, toCart, quantity, item);
        ApiRequest request = new ApiRequest();
        request.setCallback(callback);
        handleUserAuth(request, item);
    }

    // Without a user session the request is not sent and the item is reset instead.
    private void handleUserAuth(ApiRequest request, DataCartItem item) {
        // The three clickListener hops go from the popup listener to the item click listener to
        // InfoListAdapter, which owns both the session check and the list refresh.
        if (clickListener.clickListener.clickListener.loadUserSession()) {
            App.getApiClient().execute(request);
        } else {
            item.setQuantity(0);
            clickListener.clickListener.clickListener.refreshItems();
        }
    }
}
