/*
 * Confirm-button handler that deletes one admin comment of a review thread, taken from a
 * ReviewTag. It queues the delete request, removes the comment from the thread locally and rebinds
 * at once. When the server confirms, it reloads reviews through the adapter's fragment and runs
 * the same access$3300 call and rebind again.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.content.DialogInterface;

import com.fenlevex.App;
import com.fenlevex.api.DeleteReviewRequest;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;

class DeleteCommentListener implements DialogInterface.OnClickListener {

    final ReviewsAdapter adapter;
    final ReviewTag tag;

    DeleteCommentListener(ReviewsAdapter adapter, ReviewTag tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DeleteReviewRequest deleteRequest = new DeleteReviewRequest(tag.review.getNote());
        deleteRequest.setCallback(new ResponseCallback() {
            @Override
            public void onSuccess(TypedApiRequest request, Object response) {
                adapter.fragment.loadReviews(false);
                ReviewsAdapter.access$3300(adapter, tag.thread, tag.container, true);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(TypedApiRequest request) {

            }
        });
        App.getApiClient().execute(deleteRequest);
        tag.review.setRead(false);
        // Removal relies on ChatMessage equality; if no matching comment is in getAdminComments
        // the list stays unchanged.
        tag.thread.getAdminComments().remove(tag.review);
        ReviewsAdapter.access$3300(adapter, tag.thread, tag.container, true);
        adapter.notifyDataSetChanged();
    }
}
