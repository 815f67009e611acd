// Stand-in for BetterPickers' CalendarDatePickerDialog.OnDateSetListener (ProGuard name ...calendardatepicker.d_2).
package com.doomonafireball.betterpickers.calendardatepicker;

public interface d_2 {
    void a(b_2 dialog, int year, int monthOfYear, int dayOfMonth);
}
