package com.fenlevex.fragments.info_page_fragment.reviews;

import com.fenlevex.common.AppUtils;

class BClosure8
            implements Runnable {

    final AddReviewFragment fragment;
    BClosure8(AddReviewFragment addreviewfragment) {
        fragment = addreviewfragment;
    }

    @Override
    public void run() {
        if(fragment.messageEditText != null)
        {
            fragment.messageEditText.performClick();
            AppUtils.showKeyboard(fragment.getActivity(), fragment.messageEditText);
        }
    }
}
