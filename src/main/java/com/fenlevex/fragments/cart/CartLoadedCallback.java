/*
 * Calls fragment.inflateContent whether the Boolean request succeeds or fails, so the cart content
 * is built either way. The response value itself is ignored.
 */
package com.fenlevex.fragments.cart;

import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;

class CartLoadedCallback implements ResponseCallback<Boolean> {
    final CartFragment fragment;

    CartLoadedCallback(CartFragment
                                      fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(TypedApiRequest<Boolean> request, Boolean response) {
        fragment.inflateContent();
    }

    @Override
    public void onError(TypedApiRequest<Boolean> request) {
        fragment.inflateContent();

    }


}
