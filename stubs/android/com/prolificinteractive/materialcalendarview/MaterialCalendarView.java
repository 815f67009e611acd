// Stand-in for prolificinteractive's MaterialCalendarView: the framework CalendarView over a line listing the selected
// days; tapping a day selects it (SELECTION_MODE_SINGLE) or toggles it (SELECTION_MODE_MULTIPLE), within the
// minimum/maximum dates and, with setDisabledBeforeCurrentDate, not before the current date.
// a(Calendar, boolean) = setDateSelected.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Unlike the library view, this stub offers no listener for date changes, so callers see the
 * selection only by reading getSelectedDates.
 */
public class MaterialCalendarView extends LinearLayout {
    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_MULTIPLE = 2;

    private final CalendarView calendarView;
    private final TextView selectionText;
    private final List<CalendarDay> selectedDates = new ArrayList<>();
    private int selectionMode = SELECTION_MODE_SINGLE;
    private CalendarDay currentDate = CalendarDay.from(Calendar.getInstance());
    private boolean disabledBeforeCurrentDate;
    private boolean dynamicHeightEnabled;
    private CalendarDay minimumDate;
    private CalendarDay maximumDate;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        calendarView = new CalendarView(context);
        selectionText = new TextView(context);
        addView(calendarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(selectionText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                onDayTapped(CalendarDay.from(year, month, dayOfMonth));
            }
        });
    }

    void onDayTapped(CalendarDay day) {
        if (selectionMode == SELECTION_MODE_NONE || !isEnabled(day)) {
            return;
        }
        if (selectionMode == SELECTION_MODE_MULTIPLE) {
            setSelected(day, !selectedDates.contains(day));
        } else {
            selectedDates.clear();
            setSelected(day, true);
        }
    }

    private boolean isEnabled(CalendarDay day) {
        if (disabledBeforeCurrentDate && day.isBefore(currentDate)) {
            return false;
        }
        if (minimumDate != null && day.isBefore(minimumDate)) {
            return false;
        }
        return maximumDate == null || !maximumDate.isBefore(day);
    }

    private void setSelected(CalendarDay day, boolean selected) {
        if (selected) {
            if (!selectedDates.contains(day)) {
                selectedDates.add(day);
            }
        } else {
            selectedDates.remove(day);
        }
        Collections.sort(selectedDates, new Comparator<CalendarDay>() {
            @Override
            public int compare(CalendarDay a, CalendarDay b) {
                return a.equals(b) ? 0 : a.isBefore(b) ? -1 : 1;
            }
        });
        StringBuilder text = new StringBuilder();
        DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);
        for (CalendarDay selectedDay : selectedDates) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(format.format(selectedDay.getDate()));
        }
        selectionText.setText(text);
    }

    public void setSelectionMode(int mode) {
        this.selectionMode = mode;
    }

    public void a(Calendar calendar, boolean selected) {
        if (calendar == null) {
            return;
        }
        if (selectionMode == SELECTION_MODE_SINGLE && selected) {
            selectedDates.clear();
        }
        setSelected(CalendarDay.from(calendar), selected);
    }

    public List<CalendarDay> getSelectedDates() {
        return new ArrayList<>(selectedDates);
    }

    public void setCurrentDateForDayView(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        this.currentDate = CalendarDay.from(calendar);
    }

    public void setDisabledBeforeCurrentDate(boolean disabled) {
        this.disabledBeforeCurrentDate = disabled;
        if (disabled) {
            calendarView.setMinDate(Math.max(calendarView.getMinDate(), currentDate.getCalendar().getTimeInMillis()));
        }
    }

    /**
     * The flag is stored but never read, so the height does not follow the number of week rows as
     * it does in the library.
     */
    public void setDynamicHeightEnabled(boolean enabled) {
        this.dynamicHeightEnabled = enabled;
    }

    public void setMinimumDate(Calendar calendar) {
        this.minimumDate = CalendarDay.from(calendar);
        if (minimumDate != null) {
            calendarView.setMinDate(minimumDate.getCalendar().getTimeInMillis());
        }
    }

    public void setMaximumDate(Calendar calendar) {
        this.maximumDate = CalendarDay.from(calendar);
        if (maximumDate != null) {
            calendarView.setMaxDate(maximumDate.getCalendar().getTimeInMillis());
        }
    }
}
