/*
 * Sends a tap on the confirmation toolbar's close icon to the fragment's back dispatch, which
 * leaves that page.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final BookingConfirmFragment fragment;

    CloseClickListener(BookingConfirmFragment fragment_) {
        fragment = fragment_;
    }

    @Override
    public void onClick(View view) {
        fragment.dispatchBack();
    }
}
