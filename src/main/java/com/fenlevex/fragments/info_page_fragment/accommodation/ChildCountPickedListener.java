/*
 * Saves the picked child count as the room's total and has the fragment redraw the count label and
 * age rows before closing the dialog. Ages already in counts are reused, so shrinking and then
 * growing the count brings back earlier ages.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import com.sleepbot.datetimepicker.time.RadialNumberPickerLayout;
import com.sleepbot.datetimepicker.time.c_2;
import com.sleepbot.datetimepicker.time.f;

class ChildCountPickedListener implements f {
    private final ChildCountClickListener google;
    private final c_2 timePickerDialog;

    ChildCountPickedListener(ChildCountClickListener google, c_2 timePickerDialog) {
        this.google = google;
        this.timePickerDialog = timePickerDialog;
    }

    @Override
    public void a(RadialNumberPickerLayout view, int hourOfDay) {
        google.roomOccupancy.total = hourOfDay;
        google.outer.addChildAgeRows(google.roomOccupancy, google.agesLayout, google.childCountText);
        timePickerDialog.dismiss();
    }
}
