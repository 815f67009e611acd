// Stand-in for the day-tapped listener of BetterPickers' CalendarDatePickerDialog (ProGuard name ...calendardatepicker.e).
package com.doomonafireball.betterpickers.calendardatepicker;

import android.view.View;

import java.util.Calendar;

public interface e {
    void a(b_2 dialog, View view, Calendar dateChosen);
}
