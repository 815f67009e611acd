/*
 * DialogFragment with two modes chosen by type. One is a DatePickerDialog that starts on the
 * stored year, month and day, limits its range to minYear through maxYear and passes the picked
 * date to the DatePickerCallback. The other is an AlertDialog for using or saving a filter
 * template. Fields set through newInstance and the setters are saved in onSaveInstanceState and
 * restored in onCreate, but the callback and context are not saved. newInstance builds date
 * dialogs without a context, while the two-argument constructor holds the context that show()
 * needs.
 */
package com.fenlevex.common.utils.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.DatePicker;
import android.widget.EditText;

import com.fenlevex.App;
import com.fenlevex.R;

import java.util.Calendar;

/**
 * Date picker dialog: shows the given date, keeps the choice within the year range and hands the chosen date
 * to the callback. Made with a template type, it is the dialog for using or saving a filter template.
 */
public class CustomDialog extends android.support.v4.app.DialogFragment {

	/**
	 * Any type other than 1 or 2 builds the date picker.
	 */
	public static final int DIALOG_TYPE_DATE = 0;
	public static final int DIALOG_TYPE_TEMPLATE_USE = 1;
	public static final int DIALOG_TYPE_TEMPLATE_SAVE = 2;

	/**
	 * Only set by the two-argument constructor; show() does nothing while it is null.
	 */
	private Context context;
	private int type = DIALOG_TYPE_DATE;
	private DatePickerCallback callback;
	private int year;
	private int month;
	private int day;
	private boolean vibrate;
	/**
	 * Inclusive year bounds for the picker, 1900 and 2100 by default.
	 */
	private int minYear = 1900;
	private int maxYear = 2100;
	private boolean yearFirst;
	private boolean yearPickerVisible = true;
	private boolean closeOnSingleTapDay;

	/**
	 * The system recreates fragments through this no-argument constructor, and newInstance uses it
	 * too.
	 */
	public CustomDialog() {
	}

	public CustomDialog(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	/**
	 * No context is set, so the dialog must be shown with show(FragmentManager, tag); month is
	 * counted from zero, as in DatePickerDialog.
	 */
	public static CustomDialog newInstance(DatePickerCallback callback, int year, int month, int day, boolean vibrate) {
		CustomDialog dialog = new CustomDialog();
		dialog.callback = callback;
		dialog.year = year;
		dialog.month = month;
		dialog.day = day;
		dialog.vibrate = vibrate;
		return dialog;
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public void setYearRange(int minYear, int maxYear) {
		this.minYear = minYear;
		this.maxYear = maxYear;
	}

	public void setYearFirst(boolean yearFirst) {
		this.yearFirst = yearFirst;
	}

	public void setYearPickerVisible(boolean visible) {
		this.yearPickerVisible = visible;
	}

	public void setCloseOnSingleTapDay(boolean close) {
		this.closeOnSingleTapDay = close;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each key falls back to the current field, so a missing key keeps the value set before.
		if (savedInstanceState != null) {
			type = savedInstanceState.getInt("custom_dialog_type", type);
			year = savedInstanceState.getInt("custom_dialog_year", year);
			month = savedInstanceState.getInt("custom_dialog_month", month);
			day = savedInstanceState.getInt("custom_dialog_day", day);
			vibrate = savedInstanceState.getBoolean("custom_dialog_vibrate", vibrate);
			minYear = savedInstanceState.getInt("custom_dialog_min_year", minYear);
			maxYear = savedInstanceState.getInt("custom_dialog_max_year", maxYear);
			yearFirst = savedInstanceState.getBoolean("custom_dialog_year_first", yearFirst);
			yearPickerVisible = savedInstanceState.getBoolean("custom_dialog_year_picker_visible", yearPickerVisible);
			closeOnSingleTapDay = savedInstanceState.getBoolean("custom_dialog_close_on_tap", closeOnSingleTapDay);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Keys must match those read in onCreate; the callback is not saved, so after recreation a
		// picked date reaches no callback.
		super.onSaveInstanceState(outState);
		outState.putInt("custom_dialog_type", type);
		outState.putInt("custom_dialog_year", year);
		outState.putInt("custom_dialog_month", month);
		outState.putInt("custom_dialog_day", day);
		outState.putBoolean("custom_dialog_vibrate", vibrate);
		outState.putInt("custom_dialog_min_year", minYear);
		outState.putInt("custom_dialog_max_year", maxYear);
		outState.putBoolean("custom_dialog_year_first", yearFirst);
		outState.putBoolean("custom_dialog_year_picker_visible", yearPickerVisible);
		outState.putBoolean("custom_dialog_close_on_tap", closeOnSingleTapDay);
	}

	/** Shows the dialog in the activity it was made with. */
	public void show() {
		if (context instanceof FragmentActivity) {
			// The tag carries the type, for example "CUSTOM_DIALOG_2" for the save-template
			// dialog.
			show(((FragmentActivity) context).getSupportFragmentManager(), "CUSTOM_DIALOG_" + type);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// When attached, the host activity is used; otherwise the context from construction.
		Context ctx = getActivity() != null ? getActivity() : context;
		if (type == DIALOG_TYPE_TEMPLATE_USE || type == DIALOG_TYPE_TEMPLATE_SAVE) {
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setTitle(App.getLocalizedText(type == DIALOG_TYPE_TEMPLATE_USE ? R.string.filter_template_use
					: R.string.filter_template_save));
			if (type == DIALOG_TYPE_TEMPLATE_SAVE) {
				// Only the save dialog gets a text field; both buttons have no listener, so either
				// one just closes the dialog.
				builder.setView(new EditText(ctx));
			}
			builder.setPositiveButton(android.R.string.ok, null);
			builder.setNegativeButton(android.R.string.cancel, null);
			return builder.create();
		}
		DatePickerDialog dialog = new DatePickerDialog(ctx, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int y, int m, int d) {
				// Without a callback the picked date is ignored.
				if (callback != null) {
					callback.onDateSet(CustomDialog.this, y, m, d);
				}
			}
		}, year, month, day);
		Calendar min = Calendar.getInstance();
		// The range runs from 1 January of minYear at 00:00:00 to 31 December of maxYear at
		// 23:59:59.
		min.set(minYear, Calendar.JANUARY, 1, 0, 0, 0);
		Calendar max = Calendar.getInstance();
		max.set(maxYear, Calendar.DECEMBER, 31, 23, 59, 59);
		// Limits apply only when min is before max; setYearRange(2030, 2020) leaves the picker
		// unlimited, while equal years limit it to that one year.
		if (min.before(max)) {
			dialog.getDatePicker().setMinDate(min.getTimeInMillis());
			dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
		}
		return dialog;
	}
}
