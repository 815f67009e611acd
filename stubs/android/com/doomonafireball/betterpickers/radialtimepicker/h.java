// Stand-in for BetterPickers' RadialTimePickerDialog (ProGuard name ...radialtimepicker.h): a dialog fragment with a
// title, the framework TimePicker, a hint line and a Done button, built in code. a(listener, h, m, 24h) = newInstance,
// d(String) = title, c(String) = Done text, b(String)/a(String) = the two parts of the hint around the start time,
// a(Integer, Integer) = start time (null keeps the given one), a(boolean) = half hours only.
package com.doomonafireball.betterpickers.radialtimepicker;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

public class h extends DialogFragment {
    private l onTimeSetListener;
    private int hourOfDay;
    private int minute;
    private boolean is24HourMode;
    private String title;
    private String doneText;
    private String hintBefore;
    private String hintAfter;
    private boolean halfHoursOnly;
    private TimePicker timePicker;

    public h() {
    }

    public static h a(l listener, int hourOfDay, int minute, boolean is24HourMode) {
        h dialog = new h();
        dialog.onTimeSetListener = listener;
        dialog.hourOfDay = hourOfDay;
        dialog.minute = minute;
        dialog.is24HourMode = is24HourMode;
        return dialog;
    }

    public void d(String title) {
        this.title = title;
    }

    public void c(String doneText) {
        this.doneText = doneText;
    }

    public void a(String hintAfter) {
        this.hintAfter = hintAfter;
    }

    public void b(String hintBefore) {
        this.hintBefore = hintBefore;
    }

    public void a(Integer hourOfDay, Integer minute) {
        if (hourOfDay != null) {
            this.hourOfDay = hourOfDay;
        }
        if (minute != null) {
            this.minute = minute;
        }
    }

    public void a(boolean halfHoursOnly) {
        this.halfHoursOnly = halfHoursOnly;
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
        // The framework TimePicker takes the place of the library's radial clock face; its hour
        // and minute are read back when Done is tapped.
        timePicker = new TimePicker(getActivity());
        timePicker.setIs24HourView(is24HourMode);
        timePicker.setHour(hourOfDay);
        timePicker.setMinute(minute);
        layout.addView(timePicker);
        if (hintBefore != null || hintAfter != null) {
            TextView hint = new TextView(getActivity());
            hint.setText((hintBefore != null ? hintBefore : "") + " " + String.format("%02d:%02d", hourOfDay, minute)
                    + " " + (hintAfter != null ? hintAfter : ""));
            hint.setGravity(Gravity.CENTER);
            layout.addView(hint);
        }
        Button doneButton = new Button(getActivity());
        if (doneText != null) {
            doneButton.setText(doneText);
        } else {
            doneButton.setText(android.R.string.ok);
        }
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hour = timePicker.getHour();
                int min = timePicker.getMinute();
                if (halfHoursOnly) {
                    min = min < 15 ? 0 : min < 45 ? 30 : 0;
                    if (timePicker.getMinute() >= 45) {
                        hour = (hour + 1) % 24;
                    }
                }
                if (onTimeSetListener != null) {
                    onTimeSetListener.a(h.this, hour, min);
                }
                dismiss();
            }
        });
        layout.addView(doneButton);
        return layout;
    }
}
