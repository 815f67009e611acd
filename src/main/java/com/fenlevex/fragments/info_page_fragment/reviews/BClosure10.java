package com.fenlevex.fragments.info_page_fragment.reviews;

import android.view.View;

class BClosure10
            implements android.view.View.OnClickListener {

    final AddReviewFragment fragment;
    
    BClosure10(AddReviewFragment addreviewfragment) {
        fragment = addreviewfragment;
    }

    @Override
    public void onClick(View view) {
        fragment.sendReview();
    }
}
