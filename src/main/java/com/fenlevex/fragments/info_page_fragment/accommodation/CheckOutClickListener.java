package com.fenlevex.fragments.info_page_fragment.accommodation;

import android.view.View;

class CheckOutClickListener implements View.OnClickListener {
    private final RoomReservationFragment google;

    CheckOutClickListener(RoomReservationFragment google) {
        this.google = google;
    }
    @Override
    public void onClick(View view) {
        // Reopens only the check-out picker, seeded from the stored check-in and check-out.
        google.showCheckOutPicker();
    }
}
