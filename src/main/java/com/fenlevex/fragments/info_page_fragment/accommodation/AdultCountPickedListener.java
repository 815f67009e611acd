/*
 * Takes the value picked in the adult-count dialog and stores it as the room's code. It mirrors
 * the value in the label, so the next click reopens at it, and then closes the dialog it was built
 * with.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import com.sleepbot.datetimepicker.time.RadialNumberPickerLayout;
import com.sleepbot.datetimepicker.time.c_2;
import com.sleepbot.datetimepicker.time.f;

class AdultCountPickedListener implements f {
    private final AdultCountClickListener google;
    private final c_2 timePickerDialog;

    AdultCountPickedListener(AdultCountClickListener google, c_2 timePickerDialog) {
        this.google = google;
        this.timePickerDialog = timePickerDialog;
    }

    @Override
    public void a(RadialNumberPickerLayout view, int hourOfDay) {
        google.roomOccupancy.code = hourOfDay;
        google.adultCountText.setText("" + hourOfDay);
        timePickerDialog.dismiss();
    }
}
