// Stand-in for the fourmob datetimepicker's DatePickerDialog.OnDateSetListener (ProGuard name ...date.d_2).
package com.fourmob.datetimepicker.date;

public interface d_2 {
    void a(b_2 dialog, int year, int month, int day);
}
