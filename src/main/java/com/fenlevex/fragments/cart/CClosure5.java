package com.fenlevex.fragments.cart;

import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;

class CClosure5 implements ResponseCallback<Boolean> {
    final CartFragment fragment;

    CClosure5(CartFragment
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
