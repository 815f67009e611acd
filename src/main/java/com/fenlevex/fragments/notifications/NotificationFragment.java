/*
 * This screen edits one NotificationSettings object for the page's info block. The user picks days
 * (weekdays, listed dates, or days inside date periods on a calendar), a time range, lead times
 * before the range's begin and end, and alarm types. setupViews binds the views, wires the
 * listeners and fills the screen from the stored settings. Each picker writes its choice into
 * notificationSettings, then re-derives the time range with findTimeRange and applyTimeRange and
 * rechecks updateReadyButton. The ready button completes the settings, schedules alarms, saves
 * them and leaves. Back handling depends on whether the notification store already holds an entry
 * for this block.
 */
package com.fenlevex.fragments.notifications;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.s;
import android.support.v7.app.t;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.BackPressInterceptor;
import com.fenlevex.BaseActivity;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.dialog.CheckableListAdapter;
import com.fenlevex.common.dialog.TextProvider;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.InfoBlock3;
import com.fenlevex.data.infoblock.InfoBlockRows;
import com.fenlevex.data.infoblock.InfoBlocks;
import com.fenlevex.data.notifications.NotificationHelper;
import com.fenlevex.data.notifications.NotificationSettings;
import com.fenlevex.data.notifications.TimeOption;
import com.fenlevex.fragments.PageContainerFragment;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Page that holds the notification editor. notificationSettings must be set before setupViews
 * runs, because bindViews writes the begin and end labels into it.
 */
public class NotificationFragment extends PageContainerFragment {

    /**
     * Root of the inflated layout, stored in setupViews; every findViewById in this class searches
     * it.
     */
    View rootView;
    AppCompatButton readyButton;
    LinearLayout dayOfWeekLayout, alarmLayout, timeBeginLayout, timeEndLayout, timeLayout;
    /**
     * The plain label texts are set once in bindViews. The ones named Chosen, and alarmValueText,
     * show the current selection and are rewritten by the pickers.
     */
    TextView dayOfWeekText,  alarmText,  timeBeginText,  timeEndText,  timeText, timeEndChosenText, timeChosenText, timeBeginChosenText, dayOfWeekChosenText, alarmValueText;
    private Toolbar toolbar34;


    /**
     * Shared mutable state: each picker writes into this object, and the ready button reads it to
     * schedule and save.
     */
    NotificationSettings notificationSettings;
    public void setNotificationSettings(NotificationSettings notificationSettings) {
        this.notificationSettings = notificationSettings;
    }

    // the pages that open this one give the settings under this name
    public void bindViews(NotificationSettings notificationSettings) {
        setNotificationSettings(notificationSettings);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the view is only returned and the caller's container attaches
        // it.
        View result = inflater.inflate(R.layout.fragment_notification_to_object, container, false);
        return result;
    }

    @Override
    protected void setupViews(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(view, inflater, container, savedInstanceState);
        // Must be stored before initToolbar and bindViews, since both look up views through
        // rootView.
        this.rootView = view;

        initToolbar();

        // Stays null when the page has no info block; it is then passed on as null to the binding
        // and defaults steps.
        InfoBlock2 infoBlocki = null;
        if (getInfoBlock() != null) {
            infoBlocki = getInfoBlock().getScheduleBlock();
        }
        // infoBlocki is declared as InfoBlock2, so this call resolves to the private
        // bindViews(InfoBlock2) overload, not the public one that takes NotificationSettings.
        bindViews(infoBlocki);
        bindClickListeners(infoBlocki);

        // Runs last because it writes into the chosen-value texts and sets the ready button's
        // enabled state, which only exist after bindViews.
        applyDefaultSettings(infoBlocki);
    }

    @Override
    public void dispatchBack() {
        // If the store already holds notifications for this block, the page is just popped.
        // Otherwise the listener's onBack runs first, the same call the ready button makes after
        // saving.
        if (App.notificationStore.findByInfoBlock(getInfoBlock()).size() > 0) {
            super.dispatchBack();
        } else {
            getListener().onBack();
            super.dispatchBack();
        }
    }

    private void initToolbar() {
        if (toolbar34 != null) {
            toolbar34 = null;
        }
        toolbar34 = (Toolbar) rootView.findViewById(R.id.toolbar_actionbar);
        toolbar34.setTitle(App.getLocalizedText(R.string.notification));
        toolbar34.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // The toolbar arrow takes the same path as dispatchBack, so both exits apply the same
        // store check.
        toolbar34.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchBack();
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        ((BaseActivity)getActivity()).setBackHandler(null,  "NotificationstoDesriptionNewMew onPausee");
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreate, onResume and attachPage all call inflateContent, so the interceptor is
        // registered whichever of these runs.
        inflateContent();
    }

    /**
     * Registers a BackPressInterceptor with the activity. Its callback shares this method's name,
     * and a true result consumes the back press.
     */
    public void inflateContent(){

        ((BaseActivity)getActivity()).setBackHandler(new BackPressInterceptor() {
            @Override
            public boolean inflateContent() {
                // The interceptor only acts when no notification is stored for this block; with
                // one stored it returns false at once.
                if (App.notificationStore.findByInfoBlock(getInfoBlock()).size() == 0) {
                    // The drawer check comes first. When it holds, the press is consumed and
                    // onBack is not called.
                    if (BaseActivity.drawerLayout.g(Gravity.LEFT)) {
                        BaseActivity.drawerLayout.b();
                        return true;
                    }
                    getListener().onBack();
                }
                // False is also returned after onBack runs, so the activity still handles the
                // press itself.
                return false;

            }
        }, "NotificationstoDesription setOnBackPressedListener()");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent();
    }

    @Override
    public void attachPage() {
        super.attachPage();
        // Both guards are needed because attachPage can run before setupViews has bound the views
        // or before settings were given. The text is re-read from the same object that was handed
        // to NotificationSettingsFragment.
        if (alarmValueText != null && notificationSettings != null) {
            alarmValueText.setText(notificationSettings.getActiveTypesText());
        }
        inflateContent();
    }

    /**
     * Looks up every row and text view and sets the localized labels. The begin and end labels
     * come from the first child of the first range when that exists; otherwise the localized
     * defaults are used.
     */
    private void bindViews(InfoBlock2 infoBlock) {

        readyButton = (AppCompatButton) rootView.findViewById(R.id.set_notification_ready);
        dayOfWeekLayout = (LinearLayout) rootView.findViewById(R.id.notif_settins_day_of_week_layout);
        alarmLayout = (LinearLayout) rootView.findViewById(R.id.notif_settins_alarm_layout);
        timeBeginLayout = (LinearLayout) rootView.findViewById(R.id.notif_settins_time_begin_layout);
        timeEndLayout = (LinearLayout) rootView.findViewById(R.id.notif_settins_time_end_layout);
        timeLayout = (LinearLayout) rootView.findViewById(R.id.notif_settins_time_layout);

        dayOfWeekText = (TextView) rootView.findViewById(R.id.notif_settins_day_of_week_text);
        alarmText = (TextView) rootView.findViewById(R.id.notif_settins_alarm_text);
        timeBeginText = (TextView) rootView.findViewById(R.id.notif_settins_time_begin_text);
        timeEndText = (TextView) rootView.findViewById(R.id.notif_settins_time_end_text);
        timeText = (TextView) rootView.findViewById(R.id.notif_settins_time_text);

        timeEndChosenText = (TextView) rootView.findViewById(R.id.notif_settins_time_end_chosed_text);
        timeChosenText = (TextView) rootView.findViewById(R.id.notif_settins_time_chosed_text);
        timeBeginChosenText = (TextView) rootView.findViewById(R.id.notif_settins_time_begin_chosed_text);
        dayOfWeekChosenText = (TextView) rootView.findViewById(R.id.notif_settins_day_of_week_chosed_text);
        alarmValueText = (TextView) rootView.findViewById(R.id.notif_settins_alarm_value);

        dayOfWeekText.setText(App.getLocalizedText(R.string.notification_day_of_weeks));
        alarmText.setText(App.getLocalizedText(R.string.notification_alarm_settings));
            String textBegin = App.getLocalizedText(R.string.staff_page_text_time_begin);
        String textEnd = App.getLocalizedText(R.string.staff_page_text_time_end);
        // Only the first range's first child is consulted: its title becomes the begin label and
        // its subtitle the end label.
        if (infoBlock.getRangeList() != null && infoBlock.getRangeList().size() > 0) {
            if (infoBlock.getRangeList().get(0).getChildren()!=null && infoBlock.getRangeList().get(0).getChildren().size() > 0) {
                textBegin = infoBlock.getRangeList().get(0).getChildren().get(0).getTitle();
                textEnd = infoBlock.getRangeList().get(0).getChildren().get(0).getSubtitle();
            }
        }
        // Stored in the settings because showTimeOptionPicker later uses these texts as its dialog
        // titles.
        notificationSettings.setBeginText(textBegin);
        notificationSettings.setEndText(textEnd);
            timeBeginText.setText(textBegin);
            timeEndText.setText(textEnd);
            timeText.setText(App.getLocalizedText(R.string.notification_time_text));
        readyButton.setText(App.getLocalizedText(R.string.image_chooser_done_button));

        // The ready button is given the toolbar's height.
        int h =  getToolbarHeight();
        readyButton.getLayoutParams().height = h;

    }


    private void bindClickListeners(final InfoBlock2 infoBlock) {

        // One listener serves all five rows and dispatches on the clicked view's id.
        View.OnClickListener onClickListener =
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        switch (v.getId()) {
                            case R.id.notif_settins_day_of_week_layout:
                                    // In weekday mode the weekday list opens. Otherwise the ranges
                                    // decide between a plain date list and the calendar flow.
                                    if (InfoBlockRows.isDayOfWeekMode(infoBlock)) {
                                        showDayOfWeekPicker(infoBlock);
                                    } else {
                                        boolean isPeriod = false;
                                        if (infoBlock.getRangeList() != null) {
                                            // A single range with a second date makes the block a
                                            // period. For example, ranges for day 3 alone and days
                                            // 5 to 8 give isPeriod true, so the calendar flow is
                                            // used.
                                            for(InfoBlock3 range : infoBlock.getRangeList()){
                                                if (range.getSecondDate() != null) {isPeriod = true;}
                                            }
                                        }

                                        if (isPeriod) {
                                            showDatePickerWithPeriod(infoBlock);
                                        } else {
                                            showDatePicker(infoBlock);
                                        }
                                   }

                            break;

                            case R.id.notif_settins_time_layout:
                                showTimeRangePicker(infoBlock);
                            break;


                            case R.id.notif_settins_time_begin_layout:
                                // false edits the lead time before the begin, and true the lead
                                // time before the end.
                                showTimeOptionPicker(false);
                            break;

                            case R.id.notif_settins_time_end_layout:
                                showTimeOptionPicker(true);
                                break;

                            case R.id.notif_settins_alarm_layout:
                                NotificationSettingsFragment notificationSettingsFragment
                                        = new NotificationSettingsFragment();
                                    // The alarm page gets this same settings object rather than a
                                    // separate one.
                                    notificationSettingsFragment.setSettings(notificationSettings);
                                getListener().pushPage(notificationSettingsFragment);
                            break;
                        }
                    }
                };

        dayOfWeekLayout.setOnClickListener(onClickListener);
        alarmLayout.setOnClickListener(onClickListener);
        timeBeginLayout.setOnClickListener(onClickListener);
        timeEndLayout.setOnClickListener(onClickListener);
        timeLayout.setOnClickListener(onClickListener);

        readyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Completes the settings from the info block, builds the display title from
                    // the day text and the time range text joined by one space, then schedules the
                    // alarms before saving.
                    notificationSettings.setTitle(getInfoBlock().getTitle());
                    notificationSettings.setAction(MainActivity.ACTION_ALARM);
                            notificationSettings.setObjectFieldFromBlock(getInfoBlock());
                                  String bigText = (InfoBlockRows.isDayOfWeekMode(infoBlock)) ?
                                          NotificationHelper.formatWeekdays(notificationSettings) :
                                          NotificationHelper.formatDates((notificationSettings));
                                  String text = notificationSettings.getTimeRangeText();
                                    notificationSettings.setTitleText(bigText + " " + text);
                                   // The notification is switched off only when both lead times
                                   // equal -1; any other value turns it on.
                                   if (notificationSettings.getTimeBeforeBegin() == -1 && notificationSettings.getTimeBeforeEnd() == -1) {
                                       notificationSettings.turnOnOff = false;
                                   } else {
                                       notificationSettings.turnOnOff = true;
                                   }

                                    NotificationHelper.scheduleAlarms(notificationSettings);
                            App.notificationStore.save(notificationSettings);

                    // onBack is called after the save, so dispatchBack's store check later sees
                    // this block as having a notification.
                    getListener().onBack();
            }
        });
    }


    /**
     * Turns the checked date ranges into the day text shown on screen and returns it. Ranges
     * without a first date are skipped. An empty list returns "" and leaves the text view and the
     * settings untouched.
     */
    private String buildDaysText(List<InfoBlock3> checkedList) {
        List<Calendar> chosedDaysList = new ArrayList<>();


        String chosedDays = "";

        if (checkedList.size() > 0) {

            boolean isDates = true;

            for( int i = 0; i < checkedList.size(); i++) {

                InfoBlock3 dateRange = checkedList.get(i);
                if (dateRange.getFirstDate() != null) {
                    chosedDaysList.add(dateRange.getFirstDate());

                    // Once any checked range has a second date, the collected single dates are
                    // dropped and the text comes from formatDates instead. In that case
                    // dayOfDateByComma is not rewritten here.
                    if (dateRange.getSecondDate() != null) {
                        isDates = false;
                        chosedDaysList.clear();}

                }
            }
            if (isDates) {
                // The displayed text uses the sorted join. The value stored in dayOfDateByComma is
                // joined in the order the ranges were checked.
                chosedDays = NotificationHelper.joinSortedDates(chosedDaysList);
                dayOfWeekChosenText.setText(chosedDays);
                notificationSettings.dayOfDateByComma = NotificationHelper.joinDates(chosedDaysList);
            } else {
                chosedDays = NotificationHelper.formatDates(notificationSettings);
                dayOfWeekChosenText.setText(chosedDays);
            }

        }

        Log.d("mylog678", "setDayOfCommaToNotif=chosedDays " + chosedDays);

        return chosedDays;
    }


    /**
     * Shows every range of the block as a list, with the ranges that match the stored settings
     * pre-checked. allDatesCovered decides whether the list uses checkboxes.
     */
    private void showDatePicker(final InfoBlock2 infoBlock) {

        boolean isIdentic = InfoBlocks.allDatesCovered(infoBlock);


        Log.d("mylog678","onDayOfDate isIdentic=" + isIdentic);


        final List<InfoBlock3> dateRangeList = new ArrayList<>();
        List<InfoBlock3> checkedList = new ArrayList<>();

        if (infoBlock.getRangeList() != null) {
            dateRangeList.addAll(infoBlock.getRangeList());


            checkedList = InfoBlocks.collectMatchingBlocks(infoBlock, notificationSettings, null);
        }



        final CheckableListAdapter<InfoBlock3> adapter = new CheckableListAdapter<>();
        adapter.setTextProvider(new TextProvider() {
            @Override
            public String provideText(Object item) {
                return ((InfoBlock3) item).formatDateRange();
            }
        });
        adapter.setCheckedItems(checkedList);
        adapter.useCheckBox = isIdentic;
        adapter.setItems(dateRangeList);
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // After the day text is rebuilt, the time range is looked up again, because the
                // matching range and its children may have changed with the new days.
                List<InfoBlock3> checkedItems = adapter.getCheckedItems();
                Log.d("mylog678","onDayOfDate isIdentic=" + checkedItems);


                buildDaysText(checkedItems);


         InfoBlock3 timeRange1 = findTimeRange(infoBlock, null);
                Log.d("mylog678","setChosedTimePeriod(timeRange1);=" + timeRange1);

                applyTimeRange(timeRange1);


                updateReadyButton();

                dialog.dismiss();
            }
        };

        // The dialog only opens with more than one range; with zero or one range, tapping the row
        // does nothing. The same listener is passed for both listener arguments.
        if (dateRangeList.size() > 1) {
            AppUtils.createAlertDialog(getActivity(), App.getLocalizedText(R.string.datepicker_title), adapter, onClickListener, false, onClickListener).show();
        }
    }


    /**
     * Maps each date range to the calendar days picked inside it. The map is handed to
     * collectMatchingBlocks when the pre-checked ranges are computed.
     */
    private void showDatePickerWithPeriod(final InfoBlock2 infoBlock) {
        final Map<InfoBlock3, List<CalendarDay>> choedCalendarDays = new HashMap<>();

        final boolean isIdentic = InfoBlocks.allDatesCovered(infoBlock);


        List<InfoBlock3> dateRangeList = new ArrayList<>();
        List<InfoBlock3> checkedList = new ArrayList<>();

        if (infoBlock.getRangeList() != null) {
            dateRangeList.addAll(infoBlock.getRangeList());



            checkedList = InfoBlocks.collectMatchingBlocks(infoBlock, notificationSettings, choedCalendarDays);

            // With exactly one range, that range is always added to the checked list, whether or
            // not it matched.
            if (infoBlock.getRangeList().size() == 1) {
                checkedList.addAll(infoBlock.getRangeList());
            }

        }


        Log.d("mylog678"," onDayOfDateWithPeriod before checkedList =+ checkedListz" + checkedList.size() + checkedList);
        Log.d("mylog678"," onDayOfDateWithPeriod before dchoosedCalendarDays=" + choedCalendarDays);

        final CheckableListAdapter<InfoBlock3> adapter = new CheckableListAdapter<>();
        adapter.setTextProvider(new TextProvider() {
            @Override
            public String provideText(Object item) {
                return ((InfoBlock3) item).formatDateRange();
            }
        });


        adapter.setCheckedItems(checkedList);
        adapter.useCheckBox = isIdentic;
        adapter.setItems(dateRangeList);
        final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                Log.d("mylog678"," onDayOfDateWithPeriod choedCalendarDaysels=" + choedCalendarDays);
                List<Calendar> chosedDates = new ArrayList<>();
                // Flattens the picks of all ranges into one list with no repeats, compared by
                // Calendar equality. For example, range A with days 1 and 2 and range B with days
                // 2 and 3 give days 1, 2 and 3.
                for (List<CalendarDay> calendarDays : choedCalendarDays.values()) {
                    for (CalendarDay calendarDay : calendarDays) {
                        if (!chosedDates.contains(calendarDay.getCalendar())) chosedDates.add(calendarDay.getCalendar());
                    }
                }
                // Written before buildDaysText runs, so that formatDates, used there when a
                // checked range is a period, reads the new calendar picks.
                notificationSettings.dayOfDateByComma = NotificationHelper.joinDates(chosedDates);

                List<InfoBlock3> tmpCheckedList = adapter.getCheckedItems();

                Log.d("mylog678"," onDayOfDateWithPeriod choedCalendarDaysel=" + choedCalendarDays);
                buildDaysText(tmpCheckedList);

                InfoBlock3 timeRange1 = findTimeRange(infoBlock, null);
                Log.d("mylog678"," setChosedTimePeriod(timeRange1);=" + timeRange1);

                applyTimeRange(timeRange1);

                updateReadyButton();

                dialog.dismiss();

            }
        };

        // tapping a range in the list opens the calendar for that range
        final DialogInterface.OnClickListener onClickListener2 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                showCalendarView2(adapter.getItem(which), choedCalendarDays, isIdentic, onClickListener);
            }
        };

        // A single range opens its calendar directly. Several ranges show the list first, and
        // tapping one opens its calendar through onClickListener2.
        if (dateRangeList.size() > 0) {
            if (dateRangeList.size() == 1) {
                showCalendarView2(dateRangeList.get(0), choedCalendarDays, isIdentic, onClickListener);
            } else {
                AppUtils.createAlertDialog(getActivity(), App.getLocalizedText(R.string.datepicker_title), adapter, onClickListener, false, onClickListener2).show();
            }
        }

    }


    /**
     * Shows a calendar for one date range, pre-marked with every date already in the settings.
     * Confirming stores that range's picked days in the shared map, then forwards to the confirm
     * listener with the calendar dialog as the dialog.
     */
    public void showCalendarView2(final InfoBlock3 dateRange, final Map<InfoBlock3, List<CalendarDay>> choedCalendarDays,
                                  final boolean useCheckBox,
                                  final DialogInterface.OnClickListener onClickListener) {
        Log.d("mylog678","showCalendarView()");
        t builder = new t(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.widget_date_range_picker, null);
        final MaterialCalendarView calendarView = (MaterialCalendarView) view.findViewById(R.id.calendarView);

        List<Calendar> calendars =  notificationSettings.getDateList();
                calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);



        for(final Calendar calendar : calendars) {
          calendarView.a(calendar, true);
        }


        // Today is moved back by the hotel time difference in milliseconds. With a difference of
        // 3600000, the current day is the one an hour earlier; days before it are disabled.
        calendarView.setCurrentDateForDayView(new Date(new java.util.Date().getTime() - App.getHotelTimeDiff()));
        calendarView.setDisabledBeforeCurrentDate(true);
        calendarView.setDynamicHeightEnabled(true);
        // Selection is limited to the range's own first and second dates.
        calendarView.setMinimumDate(dateRange.getFirstDate());
        calendarView.setMaximumDate(dateRange.getSecondDate());
        builder.a(view, 0, 0, 0, 0);
        builder.b(App.getLocalizedText(R.string.cancel), null);
        builder.a(App.getLocalizedText(R.string.datepicker_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                List<CalendarDay> days = calendarView.getSelectedDates();


                // Replaces any earlier pick for this range, so reopening the same range overwrites
                // it rather than adding to it.
                choedCalendarDays.put(dateRange, days);


                // With checkboxes, the confirm listener always receives BUTTON_POSITIVE; otherwise
                // it gets the calendar dialog's own which value.
                if (useCheckBox) {
                    onClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                } else {
                    onClickListener.onClick(dialog, which);
                }
            }
        });
        final s dialog = builder.b();
        // Widens the window to full screen width once the dialog is shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog_) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        dialog.show();
    }


    /**
     * Shows the range's time text and copies its times into the settings. A null range clears the
     * text and both times. A range missing one time leaves the previous value of that time in
     * place.
     */
    private void applyTimeRange(final InfoBlock3 timeRange1) {
        String browseTimeText = "";
        if (timeRange1 != null) {
            browseTimeText = timeRange1.formatTimeRange();
        }
        timeChosenText.setText(browseTimeText);



        if (timeRange1 != null) {
            if (timeRange1.getFirstTime() != null) {notificationSettings.setOpen(timeRange1.getFirstTime().getTime());}
            if (timeRange1.getSecondTime() != null) {notificationSettings.setClose(timeRange1.getSecondTime().getTime());}
        } else {
            notificationSettings.setOpen((Date)null);
            notificationSettings.setClose((Date)null);
        }

    }

    /**
     * Lists the time ranges that belong to the currently chosen days, with the one that matches
     * the stored times pre-checked. Only one can be chosen.
     */
    private void showTimeRangePicker(InfoBlock2 infoBlock) {

        final CheckableListAdapter<InfoBlock3> adapter = new CheckableListAdapter<>();
        adapter.setTextProvider(new TextProvider() {
            @Override
            public String provideText(Object item) {
                return ((InfoBlock3) item).formatTimeRange();
            }
        });

        final List<InfoBlock3> timeRangeList = new ArrayList<>();
        // findTimeRange fills timeRangeList with the candidate children as a side effect, and also
        // returns the current match.
        final InfoBlock3 timeRange = findTimeRange(infoBlock, timeRangeList);


        final List<InfoBlock3> checkedList = new ArrayList<>();
        if (timeRange != null) {
            checkedList.add(timeRange);
        }

        adapter.setCheckedItems(checkedList);
        adapter.useCheckBox = false;
        adapter.setItems(timeRangeList);
        final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                List<InfoBlock3> checkedItems = adapter.getCheckedItems();

                final InfoBlock3 timeRange1 = checkedItems.size() > 0 ? checkedItems.get(0) : null;


                applyTimeRange(timeRange1);

                updateReadyButton();


                dialog.dismiss();

            }
        };

        // With zero or one candidate, no dialog opens.
        if (timeRangeList.size() > 1) {
            AppUtils.createAlertDialog(getActivity(), App.getLocalizedText(R.string.notification_time_text), adapter, onClickListener, false, onClickListener).show();
        }
    }


    /**
     * Finds the time range that fits the stored days and times, and copies all candidates into
     * timeRangeList_ when it is not null. A lone candidate is returned even if the stored open and
     * close differ. Otherwise both its first and second times must compare equal to open and
     * close, and no match gives null.
     */
    final InfoBlock3 findTimeRange(InfoBlock2 infoBlock, List<InfoBlock3> timeRangeList_) {
        InfoBlock3 timeRange1 = null;


        if (InfoBlockRows.isDayOfWeekMode(infoBlock)) {
            Log.d("mylog657"," getTimeRangeFromNotif notificationSettings.getDayOfWeekByComma()==" + notificationSettings.getDayOfWeekByComma());
            // In weekday mode, no chosen weekday means no range, and the candidate list is left
            // empty.
            if ("".equals(notificationSettings.getDayOfWeekByComma()) || notificationSettings.getDayOfWeekByComma() == null) {
                return timeRange1;
            }



            InfoBlock3 ntimeRange = InfoBlocks.findFirstMatch(infoBlock.getRangeList(), notificationSettings);
            Log.d("mylog657"," getTimeRangeFromNotif ntimeRange1==" + ntimeRange);
            if (ntimeRange != null) {
                List<InfoBlock3> timeRangeList = ntimeRange.getChildren();
                if (timeRangeList != null) {
                    // Candidates are copied before the single-child shortcut, so callers still get
                    // the list.
                    if (timeRangeList_ != null) {timeRangeList_.addAll(timeRangeList);}
                    if (timeRangeList.size() == 1) {
                        return timeRangeList.get(0);
                    }

                    for (int i = 0; i <timeRangeList.size(); i++) {
                        InfoBlock3 timeRange = timeRangeList.get(i);
                        // For example, with children 9–12 and 14–18 and stored open 14:00 and
                        // close 18:00, only the second passes both checks.
                        if (timeRange.getFirstTime()!=null && notificationSettings.getOpen() != null && timeRange.getFirstTime().getTime().compareTo(notificationSettings.getOpen()) == 0) {
                            if (timeRange.getSecondTime()!=null && notificationSettings.getClose() != null && timeRange.getSecondTime().getTime().compareTo(notificationSettings.getClose()) == 0) {
                                return timeRangeList.get(i);
                            }
                        }
                    }
                }
            }
            Log.d("mylog657"," setDefaultFromNotifSettings  timeRange1 =" + ntimeRange);
        } else {
            // In date mode, only the children of the first matching date block are considered.
            List<InfoBlock3> dateRangeList = InfoBlocks.collectMatchingBlocks(infoBlock, notificationSettings, null);
            Log.d("mylog657"," setDefaultFromNotifSettings  dateRangeList  =" + dateRangeList);

            if (dateRangeList != null && dateRangeList.size() > 0 && dateRangeList.get(0).getChildren() != null) {
                List<InfoBlock3> timeRangeList = dateRangeList.get(0).getChildren();
                if (timeRangeList_ != null) {timeRangeList_.addAll(timeRangeList);}
                Log.d("mylog657"," setDefaultFromNotifSettings  timeRangeList =" + timeRangeList);


                if (timeRangeList.size() == 1) {
                    timeRange1 = timeRangeList.get(0);
                } else {

                    for (int i = 0; i <timeRangeList.size(); i++) {
                        InfoBlock3 timeRange = timeRangeList.get(i);
                        if (timeRange.getFirstTime()!=null && notificationSettings.getOpen() != null && timeRange.getFirstTime().getTime().compareTo(notificationSettings.getOpen()) == 0) {
                            if (timeRange.getSecondTime()!=null && notificationSettings.getClose() != null && timeRange.getSecondTime().getTime().compareTo(notificationSettings.getClose()) == 0) {
                                timeRange1 = timeRangeList.get(i);
                                break;
                            }
                        }
                    }


                }

            }
        }
        return timeRange1;
    }


    /**
     * Picks the lead time before the begin (isLast false) or before the end (isLast true). The
     * option whose millis equal the current value is pre-checked. Confirming with nothing chosen
     * leaves the settings unchanged.
     */
    public void showTimeOptionPicker(final boolean isLast) {
        final List<TimeOption> options = TimeOption.buildOptions();
        final CheckableListAdapter<TimeOption> adapter = new CheckableListAdapter<>();
        adapter.setTextProvider(new TextProvider() {
            @Override
            public String provideText(Object option) {
                return ((TimeOption) option).label;
            }
        });
        adapter.useCheckBox = false;
        adapter.setItems(options);

        final List<TimeOption> checkedList = new ArrayList<>();

        for (TimeOption option : options) {
            if (isLast) {
                if (notificationSettings.timeBeforeEnd == option.millis) {
                    checkedList.add(option);
                }
            } else {
                if (notificationSettings.timeBeforeBegin == option.millis) {
                    checkedList.add(option);
                }
            }

        }

        String dlgTit;
        if (isLast) {
             // The dialog titles are the begin and end labels that bindViews stored.
             dlgTit = notificationSettings.getEndText();
        } else {
            dlgTit = notificationSettings.getBeginText();
        }
        adapter.setCheckedItems(checkedList);

        final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                List<TimeOption> chosenOptions = adapter.getCheckedItems();

                if (chosenOptions.size() > 0) {
                    TimeOption timeOption = chosenOptions.get(0);
                    TextView changedText;
                    if (isLast) {
                        changedText = timeEndChosenText;
                        // Only the field and text that match isLast change; the other lead time is
                        // kept.
                        notificationSettings.timeBeforeEnd = timeOption.millis;
                    } else {
                        changedText = timeBeginChosenText;
                        notificationSettings.timeBeforeBegin = timeOption.millis;
                    }

                    changedText.setText(timeOption.label);
                }
                dialog.dismiss();
            }
        };

        if (options.size() > 1) {
                AppUtils.createAlertDialog(getActivity(), dlgTit, adapter, onClickListener, false, onClickListener).show();
    }
    }

    /**
     * Builds the list of selectable days for weekday mode, pre-checks those whose weekday is
     * already stored, and saves the chosen weekdays as comma-separated Calendar DAY_OF_WEEK
     * numbers.
     */
    final void showDayOfWeekPicker(final InfoBlock2 infoBlock) {
        boolean isIdentic = false;
        Log.d("mylog678","onDayOfWeek isIdentic=" + isIdentic);

        final List<Calendar> calendarList = new ArrayList<>();
        final List<String> calendarStrinList = new ArrayList<>();

        // largest and smallest number of time ranges on a single date
        int maxDateItemCount;
        int minDateItemCount;
        int rangeCount;

        // For recurring blocks, each period is expanded day by day up to its second date
        // inclusive. The list is capped at seven entries in total across all ranges, not per
        // range. For example, days 1 to 10 yield days 1 to 7.
        if (InfoBlockRows.isRecurring(infoBlock)) {

            minDateItemCount = Integer.MAX_VALUE;
            maxDateItemCount = 0;

            for (InfoBlock3 dateRange :infoBlock.getRangeList()) {

                if (dateRange.getFirstDate() != null) {
                    Calendar curCal = (Calendar) dateRange.getFirstDate().clone();
                    if (dateRange.getSecondDate() != null) {
                        // Add all dates, at most one week
                        while (curCal.compareTo(dateRange.getSecondDate()) <= 0) {
                            Calendar newCal = (Calendar)curCal.clone();
                            calendarList.add(newCal);
                            if (calendarList.size() == 7) {
                                break;
                            }
                            curCal.add(Calendar.DAY_OF_MONTH, 1);
                        }
                    } else {
                        // Add single date
                        if (!calendarList.contains(curCal)) {
                            calendarList.add(curCal);
                        }

                        if (dateRange.getChildren() != null ) {

                            int size = dateRange.getChildren().size();

                            if (maxDateItemCount <= size) {
                                maxDateItemCount = size;
                            }

                            if (minDateItemCount >= size) {
                                minDateItemCount = size;
                            }

                            for (InfoBlock3 dateRangeTime : dateRange.getChildren()) {
                                String timeString =  dateRangeTime.formatTimeRange();
                                if (!calendarStrinList.contains(timeString)) {
                                    calendarStrinList.add(timeString);
                                }
                            }
                        }

                    }
                }
            }

            // The recurring path always gets checkboxes; a rangeCount of 0 keeps the later check
            // from changing that.
            rangeCount = 0;
            isIdentic = true;

        } else {
            // For other blocks, only single-date ranges are listed, and rangeCount is the number
            // of ranges.
            rangeCount = infoBlock.getRangeList().size();
            minDateItemCount = Integer.MAX_VALUE;
            maxDateItemCount = 0;

            for (InfoBlock3 dateRange :infoBlock.getRangeList()) {

                if (dateRange.getFirstDate() != null) {
                    Calendar curCal = (Calendar) dateRange.getFirstDate().clone();
                    if (dateRange.getSecondDate() == null) {
                        // Add single date
                        if (!calendarList.contains(curCal)) {
                            calendarList.add(curCal);
                        }

                        if (dateRange.getChildren() != null ) {

                            int size = dateRange.getChildren().size();

                            if (maxDateItemCount <= size) {
                                maxDateItemCount = size;
                            }

                            if (minDateItemCount >= size) {
                                minDateItemCount = size;
                            }

                            for (InfoBlock3 dateRangeTime : dateRange.getChildren()) {
                                String timeString =  dateRangeTime.formatTimeRange();
                                if (!calendarStrinList.contains(timeString)) {
                                    calendarStrinList.add(timeString);
                                }
                            }
                        }

                    }
                }
            }
        }

        Log.d("mylog333", "calendarStrinLi=" + calendarStrinList + "    calendarList=" + calendarList);

        // Turns checkboxes on when the number of distinct time texts equals the largest per-date
        // count. For example, two dates each with 9–12 and 14–18 give 2 equals 2. Dates with only
        // 9–12 and only 14–18 give 2 against 1 and no checkboxes.
        if (calendarStrinList.size() == maxDateItemCount && rangeCount > 1 && minDateItemCount != 0) {
            isIdentic = true;
        }


        List<Integer> days = NotificationHelper.parseWeekdays(notificationSettings);
        List<Calendar> checkedList = new ArrayList<>();

        for(final Calendar day : calendarList) {

            // Calendar numbers Sunday as 1 through Saturday as 7, and the stored weekday numbers
            // are compared against these values.
            if (days.contains(day.get(Calendar.DAY_OF_WEEK))) {
                checkedList.add(day);
            }
        }

        final CheckableListAdapter<Calendar> adapter = new CheckableListAdapter<>();
        adapter.setTextProvider(new TextProvider() {
            @Override
            public String provideText(Object item) {
                return ((Calendar) item).getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
            }
        });
        adapter.useCheckBox = isIdentic;
        adapter.setItems(calendarList);
        adapter.setCheckedItems(checkedList);
        final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                String dayOfWeekString = "";
                List<Calendar> chosedDaysList = adapter.getCheckedItems();
                for(final Calendar day : chosedDaysList) {
                    // Monday and Wednesday produce "2,4," before the trailing comma is cut. An
                    // empty selection stores "".
                    dayOfWeekString += day.get(Calendar.DAY_OF_WEEK) + ",";
                }
                if (!"".equals(dayOfWeekString)) {
                    if (dayOfWeekString.lastIndexOf(",") > 0) {
                        dayOfWeekString = dayOfWeekString.substring(0, dayOfWeekString.lastIndexOf(","));
                    }
                }

                notificationSettings.setDayOfWeekByComma(dayOfWeekString);


                // With nothing chosen, the previous weekday text stays on screen while the stored
                // value becomes "".
                if (chosedDaysList.size() > 0) {
                    String chosedDaysText = NotificationHelper.formatWeekdays(notificationSettings);
                    dayOfWeekChosenText.setText(chosedDaysText);

                }

                InfoBlock3 timeRange1 = findTimeRange(infoBlock, null);

                Log.d("mylog678"," onDayOfWeekLayout timeRange1;=" + timeRange1 + "         timeRangeList=" + chosedDaysList);

                applyTimeRange(timeRange1);

                updateReadyButton();

                dialog.dismiss();
            }
        };

        // The dialog only opens with more than one day listed.
        if (calendarList.size() > 1) {
            AppUtils.createAlertDialog(getActivity(), App.getLocalizedText(R.string.notification_day_of_weeks), adapter, onClickListener, false, onClickListener).show();
        }
    }


    /**
     * Fills the screen from the stored settings when the page is set up. It applies the day
     * selection for the block's mode and, when that gives any day text, applies the matching time
     * range.
     */
    private void applyDefaultSettings(InfoBlock2 infoBlock) {

        String choosedDays = "";

        if (InfoBlockRows.isDayOfWeekMode(infoBlock)) {
            choosedDays = applyDayOfWeekSelection(infoBlock);
        } else {
            choosedDays = applyDayOfDateSelection(infoBlock);
            // In date mode, the day row is relabeled with the date picker title.
            dayOfWeekText.setText(App.getLocalizedText(R.string.datepicker_title));
        }
         Log.d("mylog657" , " setDefaultFromNotifSettings choosedDays==" + choosedDays);


        InfoBlock3 choosedTimeRange=null;
        if (!"".equals(choosedDays)) {
            choosedTimeRange = findTimeRange(infoBlock, null);
            Log.d("mylog657" , " setDefaultFromNotifSettings choosedTimeRange ==" + choosedTimeRange);
        }

        // Applied only when a range matched, so stored open and close times are otherwise kept as
        // they are.
        if (choosedTimeRange != null) {
        applyTimeRange(choosedTimeRange);
        }



        List<TimeOption> options = TimeOption.buildOptions();
        // Shows the labels of the options whose millis equal the stored lead times. With no equal
        // option, that text is left unchanged.
        for(TimeOption option : options) {
            if (option.millis == notificationSettings.timeBeforeBegin) {
                timeBeginChosenText.setText(option.label);
            }
            if (option.millis == notificationSettings.timeBeforeEnd) {
                timeEndChosenText.setText(option.label);
            }
        }

        alarmValueText.setText(notificationSettings.getActiveTypesText());

        updateReadyButton();

    }

    /**
     * The button is enabled only when at least one day string differs from "" and at least one of
     * open and close is set.
     */
    final void updateReadyButton() {

        boolean isDay = true;
        if ("".equals(notificationSettings.dayOfDateByComma) && "".equals(notificationSettings.getDayOfWeekByComma())) {isDay=false;}
        if (isDay) {

            if (notificationSettings.getOpen() != null || notificationSettings.getClose() != null) {

            } else {isDay=false;}
        }


        if (isDay) {
            readyButton.setEnabled(true);
        } else {
            readyButton.setEnabled(false);
        }

    }

    /**
     * Returns the weekday text, or "" when the block has no ranges. A block with exactly one
     * non-recurring single-date range has its weekday stored first; for example, a date that falls
     * on a Friday stores "6".
     */
    private String applyDayOfWeekSelection(InfoBlock2 infoBlock) {
        String chosedDays = "";


        if (infoBlock.getRangeList() != null) {
           if (infoBlock.getRangeList().size() == 1) {
                if (!InfoBlockRows.isRecurring(infoBlock)) {if (infoBlock.getRangeList().get(0).getFirstDate() != null) {
                    if (infoBlock.getRangeList().get(0).getSecondDate() == null) {

                        String dayOfWeekString = "" + infoBlock.getRangeList().get(0).getFirstDate().get(Calendar.DAY_OF_WEEK);
                        Log.d("mylog333", "setChosedText chosedForDB=" + dayOfWeekString);


                        notificationSettings.setDayOfWeekByComma(dayOfWeekString);

                    }
                }}
           }

            chosedDays = NotificationHelper.formatWeekdays(notificationSettings);
            dayOfWeekChosenText.setText(chosedDays);
        }

        return chosedDays;
    }

    /**
     * With exactly one range, that range is treated as chosen through buildDaysText. With several
     * ranges, the text comes from the dates already stored in the settings.
     */
    private String applyDayOfDateSelection(InfoBlock2 infoBlock) {
        String chosedDays = "";
        if (infoBlock.getRangeList() != null) {
            Log.d("mylog678","onDayOfDate isIdentic=" + infoBlock.getRangeList());
            if (infoBlock.getRangeList().size() == 1) {
                chosedDays = buildDaysText(infoBlock.getRangeList());
            } else {
                chosedDays = NotificationHelper.formatDates(notificationSettings);
                dayOfWeekChosenText.setText(chosedDays);
            }
        }
        return chosedDays;
    }

}
