/*
 * Resets the wrapped item's quantity to zero and asks InfoListAdapter to refresh its rows, both
 * when the result listener starts and when it finishes. onFailure leaves the item and the list
 * untouched.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import com.fenlevex.common.ResultListener;

class CartDialogHandler implements ResultListener {
    DataCartItem item;
    InfoListAdapter clickListener;

    public CartDialogHandler(InfoListAdapter catalogItemClickListener, DataCartItem item) {
        this.item = item;
        this.clickListener = catalogItemClickListener;
    }

    @Override
    public void onStart() {
        this.item.setQuantity(0);
        this.clickListener.refreshItems();
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onFinish() {
        this.item.setQuantity(0);
        this.clickListener.refreshItems();
    }
}
