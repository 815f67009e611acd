/*
 * Opens a number dialog for a room's adult count when its block is tapped, starting it at the
 * number already shown. The dialog is passed to AdultCountPickedListener, which writes the pick
 * back into the room's Summary and into this label.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import android.view.View;
import android.widget.TextView;

import com.fenlevex.data.stay.Summary;
import com.sleepbot.datetimepicker.time.c_2;

class AdultCountClickListener implements View.OnClickListener {
    private final RoomReservationFragment google;
    final Summary roomOccupancy;
    final TextView adultCountText;

    AdultCountClickListener(RoomReservationFragment google, Summary roomOccupancy, TextView
            adultCountText) {
        this.google = google;
        this.roomOccupancy = roomOccupancy;
        this.adultCountText = adultCountText;
    }


    @Override
    public void onClick(View v) {
        final c_2 timePickerDialog = new c_2();
        timePickerDialog.a(1);
        timePickerDialog.a(true);
        timePickerDialog.a(new AdultCountPickedListener(this, timePickerDialog));

        // An empty label leaves the dialog's start value as it is. Otherwise the label must hold
        // an int, and only addRoomRow and the picked listener write it, both with numbers.
        if (!adultCountText.getText().toString().equals("")) {
            int hour = Integer.parseInt(adultCountText.getText().toString());
            timePickerDialog.a(hour);
        }
        timePickerDialog.show(google.getChildFragmentManager(), "dialog1111");
    }
}
