package com.fenlevex.fragments.info_page_fragment.reviews;

import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;

class IClosure2 implements ResponseCallback {

    final ReviewsAdapter adapter;

    IClosure2(ReviewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(TypedApiRequest request, Object response) {
        adapter.fragment.loadReviews(true);
    }

    @Override
    public void onError(TypedApiRequest request) {

    }
}
