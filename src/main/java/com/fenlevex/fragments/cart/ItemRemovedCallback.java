/*
 * Handles the result of a String request the same way whether it succeeds or fails. In both cases
 * it redraws the adapter's list and then calls updateCount; the response itself is ignored.
 */
package com.fenlevex.fragments.cart;

import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;

class ItemRemovedCallback implements ResponseCallback<String> {
    final CartFragment fragment;

    ItemRemovedCallback(CartFragment
                                     fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(TypedApiRequest<String> request, String response) {
        fragment.adapter.notifyDataSetChanged();
        fragment.updateCount();
    }

    @Override
    public void onError(TypedApiRequest<String> request) {
        fragment.adapter.notifyDataSetChanged();
        fragment.updateCount();
    }


}
