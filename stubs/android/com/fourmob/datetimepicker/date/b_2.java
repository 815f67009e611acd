// Stand-in for the fourmob datetimepicker's DatePickerDialog (ProGuard name ...date.b_2); the project only names the
// type (as the first parameter of d_2.a).
package com.fourmob.datetimepicker.date;

import android.support.v4.app.DialogFragment;

/**
 * Empty here: it shows no picker, unlike the library's DatePickerDialog.
 */
public class b_2 extends DialogFragment {
}
