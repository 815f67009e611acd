/*
 * Click handler that asks the server to translate one review's text. It builds a Translation keyed
 * by the adapter's hotelId with the review id, the review type and the text, and sends it as a
 * SendMessageRequest. On a non-empty reply it hides the location view, shows the first translated
 * text in the reply view and rebinds.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.view.View;

import com.fenlevex.api.SendMessageRequest;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.App;
import com.fenlevex.data.chat.Review;
import com.fenlevex.data.translation.Translation;

import java.util.List;

class TranslateReviewListener implements View.OnClickListener {

    final ReviewsAdapter adapter;
    final Review review;
    final InfoViewHolder holder;

    TranslateReviewListener(ReviewsAdapter adapter, Review review, InfoViewHolder holder) {
        this.adapter = adapter;
        this.review = review;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // A new Translation is built on each click, so repeated taps send repeated requests.
        final Translation translation = new Translation();
        translation.setKey(adapter.hotelId);
        translation.setIdItem(review.getId());
        translation.setType(Translation.TYPE_REVIEW);
        translation.setTextForTranslate(review.getText());

        TypedApiRequest<List<Translation>> sendRequest = new SendMessageRequest(translation);
        sendRequest.setCallback(new ResponseCallback<List<Translation>>() {

            @Override
            public void onSuccess(TypedApiRequest<List<Translation>> request, List<Translation> response) {
                // Only the first entry is used; a null or empty list leaves the row as it was.
                if(response != null && response.size() > 0){
                    holder.locationView.setVisibility(View.GONE);
                    review.setUserName(response.get(0).translatedText);
                    holder.replyView.setText(response.get(0).translatedText);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(TypedApiRequest<List<Translation>> request) {

            }
        });
        App.getApiClient().execute(sendRequest);
    }
}
