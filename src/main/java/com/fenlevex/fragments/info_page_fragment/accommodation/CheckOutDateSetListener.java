/*
 * Stores the day confirmed in the check-out calendar as the stay's check-out Date and refreshes
 * the labels. The refresh also re-evaluates whether the search button is enabled.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import com.doomonafireball.betterpickers.calendardatepicker.b_2;
import com.doomonafireball.betterpickers.calendardatepicker.d_2;

import java.util.Calendar;
import java.util.Date;

class CheckOutDateSetListener implements d_2 {
    private final RoomReservationFragment google;

    CheckOutDateSetListener(RoomReservationFragment google) {
        this.google = google;
    }

    @Override
    public void a(b_2 dialog, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // Noon, as for check-in, keeps the two stored dates a whole number of days apart.
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date tile = calendar.getTime();
        google.bookingSettings.checkOut = tile;
        google.updateDateLabels();
    }
}
