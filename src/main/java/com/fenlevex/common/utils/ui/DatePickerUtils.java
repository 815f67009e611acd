/*
 * Static shortcut that builds a date CustomDialog by passing its arguments straight to
 * CustomDialog.newInstance.
 */
package com.fenlevex.common.utils.ui;

public class DatePickerUtils {

	public static CustomDialog newInstance(DatePickerCallback callback, int year, int month, int day, boolean vibrate) {
		return CustomDialog.newInstance(callback, year, month, day, vibrate);
	}
}
