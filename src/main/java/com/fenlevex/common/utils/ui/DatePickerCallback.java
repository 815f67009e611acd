/*
 * Receives the date chosen in a CustomDialog, with month counted from zero.
 */
package com.fenlevex.common.utils.ui;

public interface DatePickerCallback {
	void onDateSet(CustomDialog dialog, int year, int month, int day);
}
