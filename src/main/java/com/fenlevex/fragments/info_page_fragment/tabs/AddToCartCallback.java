/*
 * Carries one cart change from AddToCartAction through the request and hands it back unchanged to
 * InfoListAdapter.handleAction. Success and error take the same path, and the Boolean result is
 * not read.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;

class AddToCartCallback implements ResponseCallback<Boolean> {
    final AddToCartAction action;
    final int position;
    final boolean toCart;
    final int quantity;
    final DataCartItem item;

    AddToCartCallback(AddToCartAction addToCartAction, int position, boolean toCart, int quantity, DataCartItem item) {
        this.action = addToCartAction;
        this.position = position;
        this.toCart = toCart;
        this.quantity = quantity;
        this.item = item;
    }

    @Override
    public void onSuccess(TypedApiRequest<Boolean> typedApiRequest, Boolean result) {
        // action.clickListener.clickListener.clickListener resolves to the InfoListAdapter whose
        // popup started this request.
        action.clickListener.clickListener.clickListener.handleAction(this.position, this.toCart, this.quantity, this.item);
    }

    @Override
    public void onError(TypedApiRequest<Boolean> typedApiRequest) {
        // Errors pass the same stored arguments as success, so handleAction gets no failure signal
        // from this callback.
        action.clickListener.clickListener.clickListener.handleAction(this.position, this.toCart, this.quantity, this.item);
    }
}
