/*
 * Send button handler that calls sendReview and ignores the result, unlike
 * KeyboardSendClickListener, which acts on success.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.view.View;

class SendButtonListener
            implements android.view.View.OnClickListener {

    final AddReviewFragment fragment;
    
    SendButtonListener(AddReviewFragment addreviewfragment) {
        fragment = addreviewfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.sendReview();
    }
}
