/*
 * Stores the picked age in the room's counts under the child index held by the click listener. It
 * shows the age in that slot's label, so the next click reopens there, and dismisses the dialog.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import com.sleepbot.datetimepicker.time.RadialNumberPickerLayout;
import com.sleepbot.datetimepicker.time.c_2;
import com.sleepbot.datetimepicker.time.f;

class ChildAgeFirstPickedListener implements f {
    private final ChildAgeFirstClickListener google;
    private final c_2 timePickerDialog;

    ChildAgeFirstPickedListener(ChildAgeFirstClickListener google, c_2 timePickerDialog) {
        this.google = google;
        this.timePickerDialog = timePickerDialog;
    }

    @Override
    public void a(RadialNumberPickerLayout view, int hourOfDay) {
        google.roomOccupancy.counts.put(google.i, hourOfDay);
        google.childNumberText.setText("" + hourOfDay);
        timePickerDialog.dismiss();
    }
}
