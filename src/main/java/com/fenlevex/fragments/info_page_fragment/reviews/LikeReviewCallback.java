/*
 * Response callback for a like request: on success it reloads reviews through the adapter's
 * fragment with loadReviews(true), and onError does nothing.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;

class LikeReviewCallback implements ResponseCallback {

    final ReviewsAdapter adapter;

    LikeReviewCallback(ReviewsAdapter adapter) {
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
