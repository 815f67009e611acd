/*
 * Opens a number dialog for the age of the child in the right slot of an age row, starting at the
 * age shown. The room's Summary, the child index and the label stay on this listener, so
 * ChildAgeSecondPickedListener can write the pick to counts under that index and update the label.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import android.view.View;
import android.widget.TextView;

import com.fenlevex.data.stay.Summary;
import com.sleepbot.datetimepicker.time.c_2;

class ChildAgeSecondClickListener implements View.OnClickListener {
    private final RoomReservationFragment  google;
    final Summary roomOccupancy;
    /**
     * Key into roomOccupancy.counts. createChildAgeRow passes k, which addChildAgeRows sets to the
     * left index plus one.
     */
    final int i;
    final TextView childNumberText;

    ChildAgeSecondClickListener(RoomReservationFragment google, Summary roomOccupancy, int i,
                                TextView childNumberText) {
        this.google = google;
        this.roomOccupancy = roomOccupancy;
        this.i = i;
        this.childNumberText = childNumberText;
    }


    @Override
    public void onClick(View v) {
        final c_2 timePickerDialog = new c_2();
        timePickerDialog.a(1);
        timePickerDialog.a(true);
        timePickerDialog.a(new ChildAgeSecondPickedListener(this, timePickerDialog));

        if (!childNumberText.getText().toString().equals("")) {
            int hour = Integer.parseInt(childNumberText.getText().toString());
            timePickerDialog.a(hour);
        }
        timePickerDialog.show(google.getChildFragmentManager(), "dialog1111");
    }
}
