/*
 * Passes a tap on the check-in date block to showCheckInPicker, which builds and shows the
 * calendar dialog.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import android.view.View;

class CheckInClickListener implements View.OnClickListener {
    private final RoomReservationFragment google;

    CheckInClickListener(RoomReservationFragment google) {
        this.google = google;
    }

    @Override
    public void onClick(View view) {
        google.showCheckInPicker();
    }
}
