/*
 * Opens the self check-in page from the confirmation page. It passes on the confirmation page's
 * info block and pushes the new page through the fragment's page listener.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import android.view.View;

import com.fenlevex.fragments.reservation.SelfCheckInFragment;

class GetKeyClickListener implements View.OnClickListener {

    final BookingConfirmFragment fragment;

    GetKeyClickListener(BookingConfirmFragment fragment_) {
        fragment = fragment_;
    }

    @Override
    public void onClick(View view) {
        SelfCheckInFragment selfCheckInFragment = new SelfCheckInFragment();
        selfCheckInFragment.setBlockInfo(fragment.getInfoBlock());
        fragment.getListener().pushPage(selfCheckInFragment);
    }
}
