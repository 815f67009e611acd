/*
 * Turns the day chosen in the check-in calendar into a Date and saves it as the stay's check-in.
 * It refreshes the date labels and the search button, then opens the check-out picker at once so
 * both dates get set in one pass.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import com.doomonafireball.betterpickers.calendardatepicker.b_2;
import com.doomonafireball.betterpickers.calendardatepicker.d_2;

import java.util.Calendar;
import java.util.Date;

class CheckInDateSetListener implements d_2 {
    private final RoomReservationFragment google;

    CheckInDateSetListener(RoomReservationFragment google) {
        this.google = google;
    }

    @Override
    public void a(b_2 calendarDatePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Pinning the time to 12:00:00.000 replaces the current clock time that getInstance
        // carries. Check-in and check-out are then both at noon and differ by whole days, e.g. 3
        // days is 259200000 ms, which buildNightsLabel reads as 3 nights.
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date tile = calendar.getTime();
        google.bookingSettings.checkIn = tile;
        google.updateDateLabels();

        google.showCheckOutPicker();
    }


}
