/*
 * Reacts to a tentative day choice in the check-out calendar. It updates the nights label in the
 * dialog's footer and rebuilds the set of highlighted days from check-in up to the chosen day,
 * then hands that set back to the same dialog. The calendars array is the one-element holder that
 * showCheckOutPicker creates. Its element is the check-in day, or the current moment when no
 * check-in exists. Nothing is written to bookingSettings here.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.doomonafireball.betterpickers.calendardatepicker.MonthAdapter;
import com.doomonafireball.betterpickers.calendardatepicker.b_2;
import com.doomonafireball.betterpickers.calendardatepicker.e;
import com.doomonafireball.betterpickers.l;

import java.util.Calendar;
import java.util.Date;

class CheckOutRangeSelectListener implements e {
    final private TextView nightsText;
    final private Calendar[] calendars;
    final private b_2 datePicker;
    final RoomReservationFragment google;

    public CheckOutRangeSelectListener(RoomReservationFragment google, TextView nightsText,
                                       Calendar[] calendars,
                                       b_2 datePicker) {
        this.google = google;
        this.nightsText = nightsText;
        this.calendars = calendars;
        this.datePicker = datePicker;

    }

    @Override
    public void a(b_2 dialog, View view, Calendar dateChosen) {
        // dateChosen is changed in place to noon so it lines up with the stored check-in, also at
        // noon, for both the nights label and the loop below.
        dateChosen.set(Calendar.HOUR_OF_DAY, 12);
        dateChosen.set(Calendar.SECOND, 0);
        dateChosen.set(Calendar.MINUTE, 0);
       dateChosen.set(Calendar.MILLISECOND, 0);
        Date tile = dateChosen.getTime();
        // With no check-in yet, buildNightsLabel treats the gap as zero.
        nightsText.setText(google.buildNightsLabel(google.bookingSettings.checkIn, tile));

        // A clone is stepped forward, so calendars[0] stays at check-in for later tentative
        // choices.
        Calendar calendarCycle = (Calendar) calendars[0].clone();
        SparseArray<MonthAdapter.CalendarDay> selectedDateChosen = new SparseArray<>();
        selectedDateChosen.put(l.a(calendars[0].get(Calendar.YEAR),
                calendars[0].get(Calendar.MONTH),
                calendars[0].get(Calendar.DAY_OF_MONTH)),
                new MonthAdapter.CalendarDay(calendars[0]));
        // The check-in day is entered twice, under its l.a key and under key 0, the same way
        // showCheckOutPicker builds the first set.
        selectedDateChosen.put(0, new MonthAdapter.CalendarDay(calendars[0]));
        if (google.bookingSettings.checkIn!= null) {}
        Calendar calendarSecond = (Calendar) dateChosen.clone();
        Log.d("mylog567", "calendarCycle=" + calendarCycle.getTime() + "calendarCycle.getTime()=" + calendarCycle.getTime().getTime() + " calendarSecond =" + calendarSecond.getTime() + " calendarSecond .getTime()=" + calendarSecond.getTime().getTime());
        // Adds every day from check-in up to, but not including, the chosen day. E.g. check-in the
        // 10th and a choice of the 13th, both at noon, put the 10th, 11th and 12th, and the loop
        // stops when the cycle reaches the 13th. A choice on or before check-in adds nothing here.
        while (calendarCycle.before(calendarSecond)) {
            Log.d("mylog567", "LOOP calendarCycle=" + calendarCycle.getTime() + "calendarCycle.getTime()=" + calendarCycle.getTime().getTime() + " calendarSecond =" + calendarSecond.getTime() + " calendarSecond .getTime()=" + calendarSecond.getTime().getTime());
            selectedDateChosen.put(l.a(calendarCycle.get(Calendar.YEAR), calendarCycle.get(Calendar.MONTH), calendarCycle.get(Calendar.DAY_OF_MONTH)),
                    new MonthAdapter.CalendarDay(calendarCycle));

            calendarCycle.add(Calendar.DAY_OF_MONTH, 1);
        }
        datePicker.a(selectedDateChosen);
        Log.d("mylog567", "drawMonthDay selectedDays 2)=" + selectedDateChosen);
    }
}
