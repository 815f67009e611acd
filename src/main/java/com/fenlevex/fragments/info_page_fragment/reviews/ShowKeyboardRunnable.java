/*
 * Prepares the message field for typing by clicking it, which fires its click listener, and then
 * opening the soft keyboard for it; it does nothing while the field is null.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import com.fenlevex.common.AppUtils;

class ShowKeyboardRunnable
            implements Runnable {

    final AddReviewFragment fragment;
    ShowKeyboardRunnable(AddReviewFragment addreviewfragment) {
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
