/*
 * Opens a number dialog for how many children stay in a room, starting at the count in the label.
 * Alongside the room's Summary it keeps the ages container and the label. ChildCountPickedListener
 * uses them to have the fragment rebuild the age rows once a count is picked.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.data.stay.Summary;
import com.sleepbot.datetimepicker.time.c_2;

class ChildCountClickListener implements View.OnClickListener {
    final RoomReservationFragment outer;
    final Summary roomOccupancy;
    /**
     * This room's children_age_layout, which is cleared and refilled on every new count.
     */
    final LinearLayout agesLayout;
    final TextView childCountText;

    ChildCountClickListener(RoomReservationFragment outer, Summary roomOccupancy, LinearLayout
            agesLayout, TextView childCountText) {
        this.outer = outer;
        this.roomOccupancy = roomOccupancy;
        this.agesLayout = agesLayout;
        this.childCountText = childCountText;
    }


    @Override
    public void onClick(View v) {
        final c_2 timePickerDialog = new c_2();
        timePickerDialog.a(1);
        timePickerDialog.a(true);
        timePickerDialog.a(new ChildCountPickedListener(this, timePickerDialog));

        if (!childCountText.getText().toString().equals("")) {
            int hour = Integer.parseInt(childCountText.getText().toString());
            timePickerDialog.a(hour);
        }
        timePickerDialog.show(outer.getChildFragmentManager(), "dialog1111");

    }
}
