/*
 * Cancel button handler that turns the draft off on the fragment before asking the review host to
 * cancel the review.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.view.View;

class CancelButtonListener
            implements android.view.View.OnClickListener {

    final AddReviewFragment fragment;
    
    CancelButtonListener(AddReviewFragment addreviewfragment) {
        fragment = addreviewfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.setDraftEnabled(false);
        fragment.getReviewHost().cancelReview();
    }
}
