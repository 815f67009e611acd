/*
 * Opens a new MyReservationFragment through the fragment's page listener when search is tapped;
 * updateSearchButton enables the button only when both dates exist.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    private final RoomReservationFragment google;

    SearchClickListener(RoomReservationFragment google) {
        this.google = google;
    }

    @Override
    public void onClick(View v) {
        MyReservationFragment fragment = new MyReservationFragment();
        google.getListener().openPage(fragment);
    }
}
