/*
 * Reports the outcome of a review request with toasts. On success it also sends a
 * ReviewsFragment.ACTION_UPDATE broadcast and can close the review.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;

class ReviewSentCallback
            implements ResponseCallback<Boolean> {

    final AddReviewFragment fragment;
    /**
     * When true, a successful send also closes the review through the host.
     */
    final boolean closeAfterSend;

    ReviewSentCallback(AddReviewFragment addreviewfragment, boolean flag) {
        fragment = addreviewfragment;
        closeAfterSend = flag;
    }

    @Override
    public void onSuccess(TypedApiRequest<Boolean> typedapirequest, Boolean boolean1) {
        Log.d("mylog", (new StringBuilder()).append("onSucces ").append(typedapirequest.toString()).append(boolean1).toString());
        // A null or false body counts as failure just like onError, so only an explicit true
        // reports success.
        if(boolean1 == null || !boolean1.booleanValue())
        {
            String message = App.getLocalizedText(R.string.alerts_comment_sent_error);
            // The toasts use the application context, so they do not depend on the fragment still
            // having an activity.
            Toast.makeText(App.getInstance2().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        } else
        {
            String message = App.getLocalizedText(R.string.alerts_comment_sent_successfully);
            Toast.makeText(App.getInstance2().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(ReviewsFragment.ACTION_UPDATE);
            App.getInstance2().sendBroadcast(intent);
            if(closeAfterSend)
                fragment.getReviewHost().closeReview();
        }
    }

    /**
     * A failed request shows the same error message as a false response, and nothing is closed.
     */
    @Override
    public void onError(TypedApiRequest<Boolean> typedapirequest)
    {
        Log.d("mylog", "onError");
        String message = App.getLocalizedText(R.string.alerts_comment_sent_error);
        Toast.makeText(App.getInstance2().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
