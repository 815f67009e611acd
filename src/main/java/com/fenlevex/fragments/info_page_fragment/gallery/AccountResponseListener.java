package com.fenlevex.fragments.info_page_fragment.gallery;

import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;

class AccountResponseListener implements ResponseCallback<Boolean> {
    /**
     * The page this callback refreshes; held for the callback's lifetime.
     */
    final ProductPageFragment outer;

    AccountResponseListener(ProductPageFragment productPageFragment) {
        outer = productPageFragment;
    }

    /**
     * Runs on any success, whatever the Boolean says.
     */
    @Override
    public void onSuccess(TypedApiRequest<Boolean> request, Boolean model) {
        // the cart list is parsed into App.cartItems: show whether this item is in it
        outer.refreshCartButton();
    }

    /**
     * On error the cart button is left as it was.
     */
    @Override
    public void onError(TypedApiRequest<Boolean> request) {
    }
}
