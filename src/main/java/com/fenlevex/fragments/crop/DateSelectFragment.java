/*
 * Abstract page for choosing a day and a time. The day is today, tomorrow or a date from a
 * calendar dialog; the time is either the live clock or a value from a radial picker. Taps update
 * selectedDate, currentTime and the highlighting of three index-aligned tabs, while onDateSet and
 * a(h, int, int) store the values they receive. Pressing OK calls inflateContent, which hands the
 * choice to the subclass through onDateSelected and then onTimeSelected before going back. A
 * background thread keeps refreshing the current-time label for as long as the fragment has an
 * activity.
 */
package com.fenlevex.fragments.crop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.utils.ResourceHelper;
import com.fenlevex.common.utils.ui.CustomDialog;
import com.fenlevex.common.utils.ui.DateCardView;
import com.fenlevex.common.utils.ui.DatePickerCallback;
import com.fenlevex.common.utils.ui.HFButton;
import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.fragments.PageContainerFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class DateSelectFragment extends PageContainerFragment implements com.doomonafireball.betterpickers.radialtimepicker.l, DatePickerCallback {
    /**
     * Labels for today, tomorrow and the picked date, in tab order; onDateSet also rewrites index
     * 2.
     */
    private List<HFTextView> dayLabels;
    /**
     * Cards in the same order as dayLabels, so one index addresses both in selectTab.
     */
    private List<DateCardView> dayCards = new ArrayList<>();
    /**
     * Index of the highlighted tab; it starts at 0 to match currentDayCard.select() in setupViews.
     */
    private int selectedTab = 0;
    private CustomDialog datePicker;
    /**
     * Created on the first showDatePicker and then kept, so the dialog reopens on the last picked
     * date.
     */
    private Calendar pickerDate;
    Calendar selectedDate;
    /**
     * Time handed to onTimeSelected; it starts at a fixed default and is overwritten by a(h, int,
     * int).
     */
    private Calendar currentTime;
    private List<HFTextView> timeLabels;
    private com.doomonafireball.betterpickers.radialtimepicker.h timePicker;
    private boolean timePickerPending = false;
    /**
     * While false (the default), the time row and its labels get click and touch handlers.
     */
    private Boolean timeSelectable = false;
    HFTextView currentTimeView;
    private DateCardView selectedDateCard;
    /**
     * Static, so every instance shares the last HH:mm text written by the clock.
     */
    static String lastTime;
    /**
     * Kept so a later startClock can interrupt the running thread.
     */
    private Thread clockThread;

    public DateSelectFragment() {

    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_page_info_select_date, container, false);
    }

    @Override
    protected void setupViews(View contentView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(contentView, inflater, container, savedInstanceState);
        LinearLayout dateSelect = (LinearLayout) contentView.findViewById(R.id.fragment_select_date_container);
        dateSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// consumes clicks on the container
            }
        });

        // selectedDate starts as now, matching today's tab, which begins selected.
        selectedDate = Calendar.getInstance();
        currentTime = Calendar.getInstance();
        // In 12-hour mode, HOUR is set within the current AM/PM half, so the default is 07:00
        // before noon and 19:00 after. In 24-hour mode it is always 19:00.
        if (!android.text.format.DateFormat.is24HourFormat(getActivity())) {
            currentTime.set(Calendar.HOUR, 7);
        } else {
            currentTime.set(Calendar.HOUR_OF_DAY, 19);
        }
        // Only minutes are cleared; seconds and milliseconds keep their current values.
        currentTime.set(Calendar.MINUTE, 0);

        //////INIT VIEWS
        HFTextView currentDay = (HFTextView) dateSelect.findViewById(R.id.select_date_current_day);

        DateCardView currentDayCard = (DateCardView) dateSelect.findViewById(R.id.select_date_current_day_date);
        DateCardView nextDayCard = (DateCardView) dateSelect.findViewById(R.id.select_date_tommorow_date);
        selectedDateCard = (DateCardView) dateSelect.findViewById(R.id.select_date_selected_date);
        currentDayCard.select();

        dayCards.add(currentDayCard);
        dayCards.add(nextDayCard);
        dayCards.add(selectedDateCard);

        Calendar current = Calendar.getInstance();
        currentDayCard.setDate(current.get(Calendar.DAY_OF_MONTH), current.get(Calendar.MONTH), current.get(Calendar.YEAR));

        HFTextView dayAfterCurrentDay = (HFTextView) dateSelect.findViewById(R.id.select_date_next_day);
        // Final, so the tomorrow listener can capture it; that listener assigns this same object
        // each time.
        final Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, 1);
        nextDayCard.setDate(next.get(Calendar.DAY_OF_MONTH), next.get(Calendar.MONTH), next.get(Calendar.YEAR));

        HFTextView chooseDate = (HFTextView) dateSelect.findViewById(R.id.select_date_select_day);

        dayLabels = new ArrayList<>();
        dayLabels.add(currentDay);
        dayLabels.add(dayAfterCurrentDay);
        dayLabels.add(chooseDate);

        currentTimeView = (HFTextView) dateSelect.findViewById(R.id.select_date_current_time);
        // Initial text from formatTime; the clock thread overwrites it with its own HH:mm format
        // once it runs.
        currentTimeView.setText(formatTime(App.getLocalizedText(R.string.select_date_current_time), Calendar.getInstance()));

        HFTextView chooseTime = (HFTextView) dateSelect.findViewById(R.id.select_date_select_time);

        if (!timeSelectable) {
            chooseTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTimePicker();
                }
            });
        }
        timeLabels = new ArrayList<>();
        timeLabels.add(chooseTime);
        timeLabels.add(currentTimeView);

        HFButton okButton = (HFButton) dateSelect.findViewById(R.id.select_date_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the selection to the subclass first, then leaves through the inherited
                // listener.
                inflateContent();
                listener.onBack();
            }
        });

        setTitleText(App.getLocalizedText(R.string.select_date_title));

        // Touch highlighting and the click handler for the time row are attached only while
        // timeSelectable is false.
        if (!timeSelectable) {
            View selectDateLayout = contentView.findViewById(R.id.select_date_select_time_layout);
            selectDateLayout.setOnTouchListener(createTouchListener(selectDateLayout));

            selectDateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTimePicker();
                }
            });
        }

        final View currDateLayout = contentView.findViewById(R.id.select_date_current_day_layout);
        currDateLayout.setOnTouchListener(createTouchListener(currDateLayout));
        currDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses a fresh Calendar, so choosing today records the moment of the tap.
                selectTab(0);
                selectedDate = Calendar.getInstance();
            }
        });

        final View tomorrowLayout = contentView.findViewById(R.id.select_date_tommorow_layout);
        tomorrowLayout.setOnTouchListener(createTouchListener(tomorrowLayout));
        tomorrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(1);
                // The value is one day after setup time, not after the tap.
                selectedDate = next;
            }
        });

        final View pickDateLayout = contentView.findViewById(R.id.select_date_select_date_layout);
        pickDateLayout.setOnTouchListener(createTouchListener(pickDateLayout));
        pickDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tab 2 is highlighted as soon as the dialog opens; selectedDate changes only if
                // onDateSet later runs.
                showDatePicker(2);
            }
        });

        View selectDateLayout = contentView.findViewById(R.id.select_date_select_time_layout);
        if (!timeSelectable) {
            // Touching either label highlights the whole time row, not just the label.
            chooseTime.setOnTouchListener(createTouchListener(selectDateLayout));
            currentTimeView.setOnTouchListener(createTouchListener(selectDateLayout));
        }
        startClock();
    }

    private void startClock() {
        // Interrupts a thread left from an earlier setupViews, so only one clock runs per
        // fragment.
        if (clockThread != null) {
            clockThread.interrupt();
        }
        Thread thread = new Thread(new Runnable() {
                                       @Override
                                       public void run() {
                                           try {
                                               // The loop ends on interrupt or when the fragment
                                               // has no activity. An interrupt during sleep throws
                                               // InterruptedException, which the outer catch
                                               // absorbs, ending the thread.
                                               while (!Thread.currentThread().isInterrupted()) {
                                                   android.app.Activity activity = getActivity();
                                                   if (activity == null) {
                                                       break;
                                                   }
                                                   activity.runOnUiThread(new Runnable() {
                                                       @Override
                                                       public void run() {
                                                           try {

                                                               // Always 24-hour HH:mm, whatever the device setting.
                                                               SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                                               lastTime = sdf.format(new Date());
                                                               String text = String.format("%s %s", App.getLocalizedText(R.string.select_date_current_time), lastTime);
                                                               currentTimeView.setText(text);

                                                           } catch (Exception e) {
                                                               e.printStackTrace();
                                                           }

                                                       }
                                                   });
                                                   // Each pass posts a UI update and then waits 700 ms.
                                                   Thread.sleep(700L);
                                               }
                                           } catch (Exception e) {
                                               e.printStackTrace();
                                           }

                                       }
                                   }
        );
        clockThread = thread;
        thread.start();
    }


    final void showTimePicker() {
        // Dismisses a picker still attached, so a repeat tap does not leave two.
        if (timePicker != null && timePicker.isAdded()) {
            timePicker.dismiss();
        }

        org.b.a.b_2 dateTime = org.b.a.b_2.p_();
        timePicker = com.doomonafireball.betterpickers.radialtimepicker.h.a(this, dateTime.e(), dateTime.f(), android.text.format.DateFormat.is24HourFormat(getActivity()));
        // The flag passed to timePicker.a is true only when selectedDate falls on today's date.
        if (selectedDate != null && isToday(selectedDate)) {
            timePicker.a(true);
        } else {
            timePicker.a(false);
        }
        // With timePickerPending set, the picker goes through the fragment manager's a() chain
        // with R.id.frame and the tag, and the flag is reset so the next call uses show().
        if (timePickerPending) {
            getFragmentManager()
                    .a()
                    .a(R.id.frame, timePicker, "FRAG_TAG_TIME_PICKER")
                    .a(4097)
                    .b();
            timePickerPending = false;
        } else {
            timePicker.show(getFragmentManager(), "FRAG_TAG_TIME_PICKER");
        }

    }

    /**
     * Equal when day of year, month and year all match; the time of day is ignored.
     */
    private boolean isSameDay(Calendar date, Calendar today) {
        int dayDate = date.get(Calendar.DAY_OF_YEAR);
        int monthDate = date.get(Calendar.MONTH);
        int yearDate = date.get(Calendar.YEAR);
        int dayToday = today.get(Calendar.DAY_OF_YEAR);
        int monthToday = today.get(Calendar.MONTH);
        int yearToday = today.get(Calendar.YEAR);
        return dayDate == dayToday && monthDate == monthToday && yearDate == yearToday;
    }

    private boolean isToday(Calendar date) {
        return isSameDay(date, Calendar.getInstance());
    }

    /**
     * 24-hour mode uses HOUR_OF_DAY; otherwise HOUR, 0–11, with no AM/PM marker. Example: 13:05 in
     * 12-hour mode with prefix "Now" gives "Now 01:05", and noon shows "00:00".
     */
    private String formatTime(String prefix, Calendar time) {
        String format;
        if (android.text.format.DateFormat.is24HourFormat(getActivity())) {
            if (prefix == null || prefix.length() == 0) {
                format = String.format("%02d:%02d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
            } else {
                format = String.format("%s %02d:%02d", prefix, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
            }
        } else {
            if (prefix == null || prefix.length() == 0) {
                format = String.format("%02d:%02d", time.get(Calendar.HOUR), time.get(Calendar.MINUTE));
            } else {
                format = String.format("%s %02d:%02d", prefix, time.get(Calendar.HOUR), time.get(Calendar.MINUTE));
            }
        }
        return format;
    }

    private void showDatePicker(int dateIndex) {
        if (datePicker != null && datePicker.isVisible()) {
            datePicker.dismiss();
        }
        // pickerDate survives between openings, so the dialog starts on the last date chosen.
        if (pickerDate == null) {
            pickerDate = Calendar.getInstance();
        }
        datePicker = CustomDialog.newInstance(this, pickerDate.get(java.util.Calendar.YEAR), pickerDate.get(java.util.Calendar.MONTH), pickerDate.get(java.util.Calendar.DAY_OF_MONTH), false);
        datePicker.setVibrate(true);
        int firstYear = pickerDate.get(Calendar.YEAR);
        datePicker.setYearFirst(false);
        // The range begins at pickerDate's year and ends at 2028, or at that same year once it is
        // later than 2028.
        datePicker.setYearRange(firstYear, Math.max(firstYear, 2028));
        datePicker.show(getFragmentManager(), "DATE_PICKER_TAG");

        selectTab(dateIndex);
    }

    /**
     * Recolors and reselects only when the tab changes, then records the new index either way.
     */
    private void selectTab(int tabIndex) {
        if (tabIndex != selectedTab) {
            dayLabels.get(tabIndex).setTextColor(App.getInstance2().getResources().getColor(R.color.select_date_selected));
            dayLabels.get(selectedTab).setTextColor(App.getInstance2().getResources().getColor(R.color.select_date_default));
            dayCards.get(tabIndex).select();
            dayCards.get(selectedTab).deselect();
        }
        selectedTab = tabIndex;
    }

    /**
     * month is the zero-based Calendar value throughout, used for the month name, for pickerDate
     * and for the card. The label text is set but then hidden, and the card is shown in its place.
     */
    @Override
    public void onDateSet(CustomDialog dialog, int year, int month, int day) {
        String text = String.format("%s %s", day, ResourceHelper.getShortMonthName(month));
        dayLabels.get(2).setText(text);
        pickerDate.set(Calendar.YEAR, year);
        pickerDate.set(Calendar.MONTH, month);
        pickerDate.set(Calendar.DAY_OF_MONTH, day);
        // selectedDate now refers to pickerDate itself, so a later pick also changes it.
        selectedDate = pickerDate;
        dayLabels.get(2).setVisibility(View.GONE);
        selectedDateCard.setVisibility(View.VISIBLE);
        selectedDateCard.setDate(day, month, year);
    }

    public void inflateContent() {

        // selectedDate is non-null after setupViews. The month is zero-based, and both branches
        // pass HOUR_OF_DAY, 0–23.
        onDateSelected(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        if (!android.text.format.DateFormat.is24HourFormat(getActivity()))
            onTimeSelected(currentTime.get(Calendar.HOUR_OF_DAY), currentTime.get(Calendar.MINUTE));
        else
            onTimeSelected(currentTime.get(Calendar.HOUR_OF_DAY), currentTime.get(Calendar.MINUTE));

    }

    /**
     * Receives year, zero-based month and day of month from inflateContent.
     */
    public abstract void onDateSelected(int year, int month, int day);

    /**
     * Receives hour 0–23 and minute, always right after onDateSelected.
     */
    public abstract void onTimeSelected(int hour, int minute);

    /**
     * Stores the hour and minute into currentTime as HOUR_OF_DAY in either clock mode and shows
     * them zero-padded in the choose-time label; 9 and 5 show "09:05". It then marks that label
     * selected and dims the live-clock label.
     */
    @Override
    public void a(com.doomonafireball.betterpickers.radialtimepicker.h dialog, int hour, int minute) {
        // currentTime is null only if this runs before setupViews.
        if (currentTime == null) {
            currentTime = Calendar.getInstance();
        }

        if (!android.text.format.DateFormat.is24HourFormat(getActivity())) {
            currentTime.set(Calendar.HOUR_OF_DAY, hour);
            currentTime.set(Calendar.MINUTE, minute);
        } else {
            currentTime.set(Calendar.HOUR_OF_DAY, hour);
            currentTime.set(Calendar.MINUTE, minute);
        }
        String text = String.format("%02d:%02d", hour, minute);
        timeLabels.get(0).setText(text);
        timeLabels.get(0).setTextColor(getResources().getColor(R.color.select_date_selected));
        timeLabels.get(1).setTextColor(getResources().getColor(R.color.select_date_default));
    }

    /**
     * Turns the given row gray on press and white on release or cancel; returning false leaves the
     * event for click handling.
     */
    private View.OnTouchListener createTouchListener(final View layout) {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layout.setBackgroundColor(getResources().getColor(R.color.gray));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        layout.setBackgroundColor(getResources().getColor(R.color.white));
                        break;
                    case MotionEvent.ACTION_UP:
                        layout.setBackgroundColor(getResources().getColor(R.color.white));
                        break;
                }
                return false;
            }
        };
    }

    /**
     * Read only in setupViews, so it must be set before the view is created; true leaves the time
     * row without handlers.
     */
    public void setTimeSelectable(Boolean selectable) {
        timeSelectable = selectable;
    }
}
