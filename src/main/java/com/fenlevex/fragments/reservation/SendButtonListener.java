/*
 * Click listener that hands the BookingDetailsFragment's info block to a page it pushes on that
 * fragment's listener. The selfCheckIn flag, fixed at construction, picks the page. true pushes a
 * SelfCheckInFragment, and false pushes a PaymentFragment that also receives the fragment's
 * reservation.
 */
package com.fenlevex.fragments.reservation;

import android.view.View;

class SendButtonListener implements View.OnClickListener {

    final BookingDetailsFragment fragment;
    final boolean selfCheckIn;

    SendButtonListener(BookingDetailsFragment fragment, boolean selfCheckIn) {
        this.fragment = fragment;
        this.selfCheckIn = selfCheckIn;
    }

    @Override
    public void onClick(View v) {
        if (selfCheckIn) {
            SelfCheckInFragment selfCheckInFragment = new SelfCheckInFragment();
            selfCheckInFragment.setInfoBlock(fragment.getInfoBlock());
            fragment.getListener().pushPage(selfCheckInFragment);
        } else {
            PaymentFragment paymentFragment = new PaymentFragment();
            paymentFragment.setInfoBlock(fragment.getInfoBlock());
            paymentFragment.setReservation(fragment.reservation);
            fragment.getListener().pushPage(paymentFragment);
        }
    }

}
