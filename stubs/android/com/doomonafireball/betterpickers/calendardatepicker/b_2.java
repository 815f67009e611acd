// Stand-in for BetterPickers' CalendarDatePickerDialog (ProGuard name ...calendardatepicker.b_2): a dialog fragment
// with a title, the framework DatePicker, an optional bottom view and a Done button, built in code.
// a(String) = title, a(Calendar) = preselected day, a(start, end) = selectable range, a(SparseArray) = marked days,
// a(View) = bottom view, a(boolean) = close on the first tapped day, a(e) = day-tapped listener,
// a(d_2) = OnDateSetListener (called with the chosen day on Done), i() = light theme.
package com.doomonafireball.betterpickers.calendardatepicker;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

public class b_2 extends DialogFragment {
    private final Calendar calendar = Calendar.getInstance();
    private String title;
    private boolean closeOnSingleTapDay;
    private boolean lightTheme;
    private MonthAdapter.CalendarDay minDate;
    private MonthAdapter.CalendarDay maxDate;
    private SparseArray<MonthAdapter.CalendarDay> markedDays = new SparseArray<>();
    private View bottomView;
    private d_2 onDateSetListener;
    private e onDayTappedListener;
    private DatePicker datePicker;

    public b_2() {
    }

    public void i() {
        this.lightTheme = true;
    }

    public void a(String title) {
        this.title = title;
    }

    public void a(boolean closeOnSingleTapDay) {
        this.closeOnSingleTapDay = closeOnSingleTapDay;
    }

    public void a(Calendar preselected) {
        if (preselected != null) {
            calendar.setTimeInMillis(preselected.getTimeInMillis());
        }
    }

    public void a(MonthAdapter.CalendarDay startDate, MonthAdapter.CalendarDay endDate) {
        this.minDate = startDate;
        this.maxDate = endDate;
        if (datePicker != null) {
            applyRange();
        }
    }

    public void a(SparseArray<MonthAdapter.CalendarDay> markedDays) {
        this.markedDays = markedDays;
    }

    public void a(View bottomView) {
        this.bottomView = bottomView;
    }

    public void a(d_2 listener) {
        this.onDateSetListener = listener;
    }

    public void a(e listener) {
        this.onDayTappedListener = listener;
    }

    private void applyRange() {
        if (minDate != null) {
            datePicker.setMinDate(minDate.getDateInMillis());
        }
        if (maxDate != null) {
            datePicker.setMaxDate(maxDate.getDateInMillis());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        if (title != null) {
            TextView titleView = new TextView(getActivity());
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(16, 16, 16, 16);
            layout.addView(titleView);
        }
        // Here the framework DatePicker takes the place of the library's own scrolling month grid,
        // and the selectable range goes through its setMinDate and setMaxDate.
        datePicker = new DatePicker(getActivity());
        applyRange();
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        calendar.set(year, monthOfYear, dayOfMonth);
                        if (onDayTappedListener != null) {
                            onDayTappedListener.a(b_2.this, view, (Calendar) calendar.clone());
                        }
                        if (closeOnSingleTapDay) {
                            done();
                        }
                    }
                });
        layout.addView(datePicker);
        if (bottomView != null) {
            if (bottomView.getParent() instanceof ViewGroup) {
                ((ViewGroup) bottomView.getParent()).removeView(bottomView);
            }
            layout.addView(bottomView);
        }
        Button doneButton = new Button(getActivity());
        doneButton.setText(android.R.string.ok);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        layout.addView(doneButton);
        return layout;
    }

    private void done() {
        if (onDateSetListener != null) {
            onDateSetListener.a(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
        dismiss();
    }
}
