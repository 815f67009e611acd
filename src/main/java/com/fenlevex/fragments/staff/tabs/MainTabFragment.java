/*
 * Drives a tab that shows the current date and a minute clock, a room label, a pollution rating
 * bar with a description, a note/emoji input, and a start/finish button with an elapsed-time
 * counter. The host must call setData and setHotelRooms (or setDisplayItems and setRooms) before
 * onCreateView. onCreateView then finds the views, applies labels and server field data, attaches
 * the note input, wires listeners, starts the clock and builds the rating list, in that order. The
 * task start time lives in app preferences under startTime_chronometr, so a running counter
 * resumes when the view is rebuilt. Handlers repost the tickers on the main thread until
 * onDestroyView sets destroyed, and requests to the API client save tasks, end tasks and send
 * reviews.
 */
package com.fenlevex.fragments.staff.tabs;

import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.api.TaskEndRequest;
import com.fenlevex.api.TaskSetRequest;
import com.fenlevex.common.utils.ui.HFButton;
import com.fenlevex.common.widget.RatingBarLinearLayout;
import com.fenlevex.data.HotelRoom;
import com.fenlevex.fragments.TabFragment;
import com.fenlevex.fragments.crop.EmojiEditFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MainTabFragment extends TabFragment {

    private View rootView;

    LinearLayout commentLayout;
    TextView commentText;
    ToggleButton commentToggle;
    LinearLayout dateTimeLayout;
    TextView dateText;
    TextView timeText;
    LinearLayout roomLayout;
    TextView roomLabel;
    TextView roomNumberText;
    TextView ratingText;
    TextView ratingDescription;
    TextView timerText;
    HFButton startButton;
    TextView timeBeginLabel;
    TextView timeEndLabel;
    TextView timeBeginText;
    TextView timeEndText;
    FrameLayout emojiFrame;
    LinearLayout timeLayout;
    LinearLayout dividerLayout;

    RelativeLayout mainLayout;
    RatingBarLinearLayout ratingBar;
    ScrollView scrollView;

    EmojiEditFragment emojiFragment;

    /**
     * Field descriptors from the server: each map's FIELD selects a view in bindTexts, and its
     * VALUE list of maps with KEY and NAME feeds the rating descriptions.
     */
    ArrayList<Map<String, Object>> data;
    /**
     * Must be set before onCreateView, because its room numbers are copied into itemIds there and
     * initViews captures this reference into rooms, so a later setHotelRooms does not reach rooms.
     */
    List<HotelRoom> hotelRooms;

    int counter;
    /**
     * Room numbers gathered in onCreateView; roomNames is initialized to this same list object, so
     * additions show through both names.
     */
    List<String> itemIds = new ArrayList<>();
    /**
     * Reused by the clock ticker on every tick instead of building a new calendar each second.
     */
    Calendar calendar;
    Runnable clockTicker;
    Runnable chronometerTicker;
    /**
     * Tags on startButton that tell whether the next press starts or finishes the timer;
     * setupDateTime switches to finishTag when a saved start time exists.
     */
    public String startTag = "start";
    public String finishTag = "finish";
    /**
     * Set by onDestroyView; both tickers check it and stop reposting, and setupDateTime resets it
     * when the view is rebuilt.
     */
    boolean destroyed = false;
    /**
     * Set by stopChronometer so the elapsed-time ticker stops after its current run;
     * startChronometerUpdates clears it.
     */
    boolean timerStopped = false;
    Handler timerHandler;
    Handler uiHandler;

    // the names the extracted listeners, tickers and callbacks (MainTabClickListener, ClockTicker, TaskSavedCallback ...) use for the same views and state
    TextView clockText, durationText, finishTimeText, roomText, nameText, amountText;
    ToggleButton commentCheck;
    View headerView;
    EmojiEditFragment noteInput;
    List<HotelRoom> rooms;
    List<String> roomNames = itemIds;
    int currentTask;
    Handler clockHandler;
    Runnable clockRunnable, timerRunnable;
    boolean clockStopped;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setHotelRooms(List<HotelRoom> hotelRooms) {
        this.hotelRooms = hotelRooms;
    }

    public void setData(ArrayList<Map<String, Object>> data) {
        this.data = data;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);

        // Inflated without a parent, so the layout's root parameters are not resolved against
        // container.
        rootView = View.inflate(getActivity(), R.layout.staff_tabs_main,null);

        // initViews must run first, since every later step reads the fields it fills.
        initViews();
        // bindTexts stores the LVL_POLLUTION descriptor as ratingBar's tag, and setupRatingBar
        // reads that tag at the end.
        bindTexts();
        setupEmojiFragment();
        setupClickListeners();
        setupDateTime();

        // Each HotelRoom contributes its number in list order; a null list leaves itemIds as it
        // was.
        if (hotelRooms != null) {
            for (HotelRoom hotelRoom : hotelRooms) {
                itemIds.add(hotelRoom.getNumber());
            }
        }
        setupRatingBar();

        return rootView;
    }


    /**
     * Sorts the LVL_POLLUTION descriptor's VALUE list by numeric KEY and maps bar selections to
     * entries of it. With more than five entries, the fifth (index 4) becomes the starting
     * description and its KEY becomes the view's tag; otherwise the localized middle text stays.
     * The sort is in place, so the descriptor map held as ratingBar's tag also sees the new order.
     */
    private void setupRatingBar() {
        ratingBar.setDefaultCountSelected(5.0F);
        ratingText.setText("2.5");
        ratingDescription.setText(App.getLocalizedText(R.string.staff_page_rating_middle_dirty));
        ArrayList<Map> list = (ArrayList) ((Map)ratingBar.getTag()).get("VALUE");
        Collections.sort(list, new KeyComparator(this));
        if (list.size() > 5) {
            ratingDescription.setText((String) list.get(4).get("NAME"));
            ratingDescription.setTag((String) list.get(4).get("KEY"));
        }


        ratingBar.setOnRatingBarListener(new RatingBarLinearLayout.OnRatingBarListener() {
            @Override
            public void onRatingEltionSeleted(int value) {
                // Selections 0 to 4 pick the entry at that index after sorting, e.g. value 2 shows
                // the NAME of the third-lowest KEY. Values of 5 or more, or values past the list's
                // end, leave the description unchanged.
                if (value < 5 && list.size() > value) {
                    ratingDescription.setText((String) list.get(value).get("NAME"));
                    ratingDescription.setTag((String) list.get(value).get("KEY"));
                }
            }
        });
    }

    /**
     * Looks up each view in rootView, marks the start button with the start tag, and copies
     * references into the alias fields used by the extracted listeners and callbacks.
     */
    public void initViews() {
        mainLayout = (RelativeLayout)rootView.findViewById(R.id.staff_page_main_Layout);
        scrollView = (ScrollView) rootView.findViewById(R.id.staff_main_tab_mainScroll);
        commentLayout = (LinearLayout)rootView.findViewById(R.id.staff_main_tab_toggle_comment_layout);
        commentToggle = (ToggleButton)rootView.findViewById(R.id.staff_main_tab_toggle_comment_button);
        commentText = (TextView)rootView.findViewById(R.id.staff_main_tab_toggle_comment_text);
        ratingBar = (RatingBarLinearLayout) rootView.findViewById(R.id.rat_bar_container);
        dateTimeLayout = (LinearLayout)rootView.findViewById(R.id.staff_main_tab_time_layout);
        dateText = (TextView)rootView.findViewById(R.id.staff_main_tab_text_date);
        timeText = (TextView)rootView.findViewById(R.id.staff_main_tab_text_time);
        timeLayout = (LinearLayout) rootView.findViewById(R.id.timeLayout);
        dividerLayout = (LinearLayout) rootView.findViewById(R.id.divider);
        roomLayout = (LinearLayout)rootView.findViewById(R.id.staff_main_tab_room_layout);
        roomLabel = (TextView)rootView.findViewById(R.id.staff_main_tab_text_room);
        roomNumberText = (TextView)rootView.findViewById(R.id.staff_main_tab_text_room_number);
        ratingDescription = (TextView)rootView.findViewById(R.id.txt_rating_description);
        ratingText = (TextView)rootView.findViewById(R.id.txt_rating);
        timerText = (TextView)rootView.findViewById(R.id.staff_main_tab_timer);
        startButton = (HFButton)rootView.findViewById(R.id.start_button);
        timeBeginLabel = (TextView)rootView.findViewById(R.id.staff_main_tab_text_time_begin);
        timeEndLabel = (TextView)rootView.findViewById(R.id.staff_main_tab_text_time_end);
        timeBeginText = (TextView)rootView.findViewById(R.id.staff_main_tab_time_begin);
        timeEndText = (TextView)rootView.findViewById(R.id.staff_main_tab_time_end);
        emojiFrame = (FrameLayout) rootView.findViewById(R.id.emojiEditFrameLayout);

        startButton.setTag("start");
        clockText = timeText; durationText = timeBeginText; finishTimeText = timeEndText; roomText = roomNumberText;
        nameText = ratingDescription; amountText = ratingText; commentCheck = commentToggle; headerView = dateTimeLayout;
        rooms = hotelRooms;
    }

    /**
     * Applies localized labels first, then lets each server descriptor override them.
     * LVL_POLLUTION is stored as ratingBar's tag, while REVIEW_EMPLOYEE and HOTEL_ROOM replace the
     * comment and room labels with their NAME and keep the map as the tag. Other FIELD values are
     * ignored, and a null data leaves only the localized texts.
     */
    public void bindTexts() {

        roomLabel.setText(App.getLocalizedText(R.string.staff_page_text_room));
        startButton.setText(App.getLocalizedText(R.string.staff_page_text_start_button));
        timeBeginLabel.setText(App.getLocalizedText(R.string.staff_page_text_time_begin));
        timeEndLabel.setText(App.getLocalizedText(R.string.staff_page_text_time_end));
        commentText.setText(App.getLocalizedText(R.string.staff_page_text_comment));


        if (data != null) {
            for (Map<String, Object> map :  data) {

                String field = (String) map.get("FIELD");
                String text = (String) map.get("NAME");
                String tag = (String) map.get("FIELD_ID");

                // Switching on a String needs a non-null value, so every descriptor must carry
                // FIELD.
                switch (field) {

                    case "LVL_POLLUTION":
                        ratingBar.setTag(map);
                        break;
                    case "REVIEW_EMPLOYEE":
                        commentText.setTag(map);
                        commentText.setText(text);
                        break;
                    case "HOTEL_ROOM":
                        roomLabel.setTag(map);
                        roomLabel.setText(text);
                        break;

                    default:
                        break;
                }

                if (map.containsKey("VALUE")) {
                    for (Map<String, String> map2 : (ArrayList<Map>) map.get("VALUE")) {

                        String key = (String) map2.get("KEY");
                        String text2 = (String) map2.get("NAME");
                        String color = (String) map2.get("COLOR");
                    }
                }
            }
        }

    }

    /**
     * Creates the note/emoji input with its divider hidden and wires three listeners: overlay
     * visibility, sending, and the comment toggle.
     */
    public void setupEmojiFragment() {
        emojiFragment = new EmojiEditFragment();
        noteInput = emojiFragment;
        emojiFragment.setHideDivider(true);
        getChildFragmentManager().a().b(emojiFrame.getId(), emojiFragment, "emojiFragment").b();

        emojiFragment.setOverlayListener(new EmojiEditFragment.OnOverlayListener() {
            public void onOver(boolean isOver) {

                // While the input overlays the screen, the time row, divider and scroll area are
                // hidden; all three come back when isOver is false.
                if (isOver) {


                    timeLayout.setVisibility(View.GONE);
                    dividerLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);

                } else {

                    timeLayout.setVisibility(View.VISIBLE);
                    dividerLayout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);

                }

            }
        });

        emojiFragment.setSendListener(new EmojiEditFragment.OnSendClickListener() {
            @Override
            public void onSend(String emojiId, String description) {
                // A send without an emoji id is dropped. The room id is whatever tag
                // roomNumberText holds at send time.
                if (emojiId != null) {
                    String roomId = (String) roomNumberText.getTag();
                    sendReview(roomId, emojiId, description);
                }
            }
        });

        commentToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking the toggle rebinds the input; unchecking does nothing here.
                if (isChecked) {
                    if (emojiFragment != null) {
                        emojiFragment.rebind(isChecked);
                    }
                }
            }
        });
    }

    /**
     * The shared listener below is attached only to commentLayout, where a tap forwards a click to
     * the toggle. roomLayout and startButton each get their own MainTabClickListener instead.
     */
    public void setupClickListeners() {

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {

                    case R.id.staff_main_tab_toggle_comment_layout:
                        commentToggle.performClick();
                        break;
                    case R.id.start_button:
                        // In the start state the tag switches, the start time is recorded, the
                        // counter runs and the label becomes finish; otherwise the counter stops
                        // and the button reverts. Selection flips on each press to follow.
                        if (startButton.getTag() == startTag) {
                            startButton.setTag(finishTag);
                            startChronometer();
                            startButton.setText(App.getLocalizedText(R.string.staff_page_text_finish_button));
                        } else {
                            startButton.setTag(startTag);
                            stopChronometer();
                            startButton.setText(App.getLocalizedText(R.string.staff_page_text_start_button));
                        }
                        startButton.setSelected(!startButton.isSelected());
                        break;



                }

            }
        };

        commentLayout.setOnClickListener(onClickListener);
        roomLayout.setOnClickListener(new MainTabClickListener(this));   // the room picker and the task's start/finish
        startButton.setOnClickListener(new MainTabClickListener(this));

    }

    /**
     * Shows today's date as dd.MM.yyyy and the time as HH:mm, starts a ticker that refreshes the
     * time once a minute, then restores the finish state if a task timer was left running.
     */
    private void setupDateTime() {
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DATE);
        SimpleDateFormat df = new SimpleDateFormat();
        df.applyPattern("dd'.'MM'.'yyyy");
        Date date = c.getTime();
        String dateStr = df.format(date);
        SimpleDateFormat tf = new SimpleDateFormat();
        tf.applyPattern("HH:mm");
        String timeStr = tf.format(date);
        dateText.setText(dateStr);
        timeText.setText(timeStr);
        destroyed = false;
        timerHandler = new Handler();
        calendar = Calendar.getInstance();
        clockTicker = new Runnable() {
            public void run() {
                calendar.setTimeInMillis(System.currentTimeMillis());
                int s = calendar.get(Calendar.SECOND);
                // The ticker runs every second but rewrites the text only when the second reads 0,
                // so its first run usually changes nothing; that is why the HH:mm text is set
                // directly above.
                if (s % 60 == 0)
                    timeText.setText(DateUtils.formatDateTime(getActivity(), calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME));
                // After onDestroyView the ticker stops reposting itself.
                if (destroyed)
                    return;
                timerHandler.postDelayed(this, 1000);
            }
        };
        clockTicker.run();
        clockHandler = timerHandler; clockRunnable = clockTicker;
        uiHandler = new Handler();
        // a stored start time means a task timer is still running
        if (App.getInstance2().getAppPreferences().getLong("startTime_chronometr", 0) != 0) {
            // Resumes counting from the stored time rather than from zero, and shows the finish
            // label and selected state that a start press would have left.
            startChronometerUpdates();
            startButton.setTag(finishTag);
            startButton.setText(App.getLocalizedText(R.string.staff_page_text_finish_button));
            startButton.setSelected(true);
        }
    }

    /**
     * Elapsed time is recomputed from the stored start time on each tick, not accumulated, so it
     * stays correct across view rebuilds. Example: 125000 ms gives 125 s, shown as 02:05. Minutes
     * are not wrapped into hours, so 3725 s shows 62:05.
     */
    public void startChronometerUpdates() {
        timerStopped = false;
        chronometerTicker = new Runnable() {
            public void run() {
                long millis = System.currentTimeMillis()
                        - App.getInstance2().getAppPreferences().getLong("startTime_chronometr", 0);
                int seconds = (int) (millis / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;
                timerText.setText(String.format("%02d:%02d", minutes, seconds));
                // Reposts every 500 ms until the view is destroyed or stopChronometer runs.
                if (!destroyed && !timerStopped) {
                    uiHandler.postDelayed(this, 500);
                }
            }
        };
        chronometerTicker.run();
        timerRunnable = chronometerTicker;
    }

    /**
     * Stores the current time with commit, which writes synchronously, so the start time outlives
     * the fragment and is what setupDateTime checks for; then starts the display ticker.
     */
    public void startChronometer() {
        Calendar calendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        App.getInstance2().getAppPreferences().edit().putLong("startTime_chronometr", now).commit();
        calendar.setTimeInMillis(System.currentTimeMillis());
        startChronometerUpdates();
    }

    /**
     * Stops the ticker after its current run and resets the stored start to 0, the value
     * setupDateTime treats as no running timer. The counter text keeps its last value.
     */
    public void stopChronometer() {
        timerStopped = true;
        System.currentTimeMillis();
        App.getInstance2().getAppPreferences().edit().putLong("startTime_chronometr", 0).commit();
    }

    /**
     * Sends a TaskEndRequest for value. On a reply of exactly three elements, the first two are
     * shown as the begin and end times; the third element, other lengths and errors are ignored.
     */
    public void fetchRating(int value) {
        TaskEndRequest req = new TaskEndRequest(value);
        req.setCallback(new ResponseCallback<Object[]>() {
            @Override
            public void onSuccess(TypedApiRequest<Object[]> request, Object[] data) {
                if (data != null && data.length == 3) {
                    timeBeginText.setText(String.valueOf(data[0]));
                    timeEndText.setText(String.valueOf(data[1]));
                }
            }

            @Override
            public void onError(TypedApiRequest<Object[]> request) {
            }
        });
        App.getApiClient().execute(req);
    }


    // the names the page adapter and the closures use
    public void setRooms(List<HotelRoom> hotelRooms) {
        setHotelRooms(hotelRooms);
    }

    public void setDisplayItems(ArrayList<Map<String, Object>> data) {
        setData(data);
    }

    void startTimer() {
        startChronometer();
    }

    void stopTimer() {
        stopChronometer();
    }

    // a cleaning task: saved with its room, pollution level and note (the server answers its id), then ended
    void saveTask(String hotelRoomId, String pollutionLevel, String note) {
        TaskSetRequest req = new TaskSetRequest(hotelRoomId, pollutionLevel, note);
        req.setCallback(new TaskSavedCallback(this));
        App.getApiClient().execute(req);
    }

    /**
     * Sends a TaskEndRequest for taskId, the same request type fetchRating builds, with
     * TaskEndCallback taking the answer.
     */
    void startTask(int taskId) {
        TaskEndRequest req = new TaskEndRequest(taskId);
        req.setCallback(new TaskEndCallback(this));
        App.getApiClient().execute(req);
    }

    /**
     * Reuses TaskSetRequest, passing the emoji id where saveTask passes the pollution level; both
     * the answer and any error are ignored.
     */
    public void sendReview(String hotelRoomId, String emojiId, String description) {
        TaskSetRequest req = new TaskSetRequest(hotelRoomId, emojiId, description);
        req.setCallback(new ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(TypedApiRequest<Boolean> request, Boolean data) {
            }

            @Override
            public void onError(TypedApiRequest<Boolean> request) {
            }
        });
        App.getApiClient().execute(req);
    }
}
