package com.fenlevex.fragments.cart;

import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;

class CClosure6 implements ResponseCallback<String> {
    final CartFragment fragment;

    CClosure6(CartFragment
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
