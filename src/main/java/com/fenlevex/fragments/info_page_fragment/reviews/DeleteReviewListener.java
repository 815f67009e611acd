/*
 * Confirm-button handler that deletes a whole review thread: it removes the thread from the
 * adapter's reviews and rebinds before sending the request, and reloads reviews through the
 * fragment on success.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.content.DialogInterface;

import com.fenlevex.App;
import com.fenlevex.api.DeleteReplyRequest;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;

class DeleteReviewListener implements DialogInterface.OnClickListener {

    final ReviewsAdapter adapter;
    final ReviewTag tag;

    DeleteReviewListener(ReviewsAdapter adapter, ReviewTag tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        tag.thread.setDeleted(false);
        adapter.reviews.remove(tag.thread);
        adapter.notifyDataSetChanged();
        // The id is read after the local removal, which is fine because removing the thread from
        // the list does not change the thread object.
        DeleteReplyRequest deleteRequest = new DeleteReplyRequest(String.valueOf(tag.thread.getId()));
        deleteRequest.setCallback(new ResponseCallback() {

            @Override
            public void onSuccess(TypedApiRequest request, Object response) {
                adapter.fragment.loadReviews(false);
            }

            @Override
            public void onError(TypedApiRequest request) {

            }
        });
        App.getApiClient().execute(deleteRequest);
    }
}
