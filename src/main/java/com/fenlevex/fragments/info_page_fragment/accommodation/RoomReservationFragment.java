/*
 * Builds the room-reservation tab: check-in and check-out date blocks, a search button, and one
 * block per room with adult count, child count and per-child age fields. All values live in the
 * Stay held in bookingSettings. The listener classes in this package open pickers, write picks
 * into the Stay or a room's Summary, then call back here to redraw labels or rows. Date changes
 * pass through updateDateLabels, which also re-evaluates the search button. The redraw methods use
 * views that onCreateView looks up, so they need it to have run first.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.doomonafireball.betterpickers.calendardatepicker.MonthAdapter;
import com.doomonafireball.betterpickers.calendardatepicker.b_2;
import com.doomonafireball.betterpickers.l;
import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.DateFormatter;
import com.fenlevex.data.stay.Stay;
import com.fenlevex.data.stay.Summary;
import com.fenlevex.fragments.TabFragment;

import java.util.Calendar;
import java.util.Date;

public class RoomReservationFragment extends TabFragment {
    /**
     * Row for choosing the number of rooms, hidden while there is exactly one room.
     */
    View roomNumberRow;
    TextView roomsCountText;
    /**
     * Inflater saved by onCreateView for the later inflation in addRoomRow and createChildAgeRow.
     */
    LayoutInflater inflater;
    LinearLayout roomsContainer;
    /**
     * Shared booking state read and written by this fragment and its listeners: checkIn, checkOut
     * and one Summary per room in summaries.
     */
    Stay bookingSettings = Stay.getInstance();

    /**
     * Opens the check-in calendar at the stored check-in day, or at today when none is set. The
     * picked day goes to CheckInDateSetListener, which saves it and chains into
     * showCheckOutPicker.
     */
    public void showCheckInPicker() {
        Calendar calendar = Calendar.getInstance();
        if (bookingSettings.checkIn != null) {
            calendar.setTime(bookingSettings.checkIn);
        }

        b_2 calendarDatePickerDialog =
                new b_2();
        calendarDatePickerDialog.i();
        calendarDatePickerDialog.a(App.getLocalizedText(R.string.booking_setings_check_in_text));
        calendarDatePickerDialog.a(true);
        calendarDatePickerDialog.a(calendar);
        calendarDatePickerDialog.a(
                new MonthAdapter.CalendarDay(System.currentTimeMillis() - App.getHotelTimeDiff()), null);

        calendarDatePickerDialog.a(new CheckInDateSetListener(this));

        calendarDatePickerDialog.show(getFragmentManager(), "DATE_PICKER_TAG1");
    }

    /**
     * Opens the check-out calendar with days from check-in through the saved check-out highlighted
     * and a footer showing the night count. Its start day is today at noon with no check-in,
     * otherwise the day after check-in. When the saved check-out is later than check-in, it opens
     * on the check-out instead, e.g. check-in the 10th and check-out the 8th opens on the 11th.
     */
    public void showCheckOutPicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0); // set minute in hour
        calendar.set(Calendar.SECOND, 0); // set seconds in minute
        calendar.set(Calendar.MILLISECOND, 0);
        // One-element array, so the same Calendar can be shared with CheckOutRangeSelectListener.
        // Without a check-in it holds the current moment, not noon.
        Calendar[] calendarChekIn = {Calendar.getInstance()};
        if (bookingSettings.checkIn != null) {
            // Вариант когда в качестве начала диапазона выбора выподающей чекаут показываем дату
            // сегодяшнего чекИна
            calendar.setTime(bookingSettings.checkIn);
            calendarChekIn[0].setTime(bookingSettings.checkIn);
            calendar.add(Calendar.DAY_OF_MONTH,1);
            //Если выбрал чекаут, то переводим в выпадашке на него
            if(bookingSettings.checkOut!=null&&bookingSettings.checkOut.after(bookingSettings.checkIn)){
                calendar.setTime(bookingSettings.checkOut);
            }
        }

        b_2 calendarDatePickerDialog =
                new b_2();
        calendarDatePickerDialog.i();
        calendarDatePickerDialog.a(calendar);
        SparseArray<MonthAdapter.CalendarDay> selectedDays = new SparseArray<>();
        // Highlighted days are keyed by l.a of year, month and day. The check-in day is always
        // present, also under key 0, which matches what CheckOutRangeSelectListener rebuilds on
        // each tentative choice.
        selectedDays.put(l.a(calendarChekIn[0].get(Calendar.YEAR), calendarChekIn[0].get(Calendar.MONTH), calendarChekIn[0].get(Calendar.DAY_OF_MONTH)),
                new MonthAdapter.CalendarDay(calendarChekIn[0]));

        selectedDays.put(0,new MonthAdapter.CalendarDay(calendarChekIn[0]));
        if (bookingSettings.checkOut!= null) {
            Calendar calendarSecond = Calendar.getInstance();
            calendarSecond.setTime(bookingSettings.checkOut);
            Calendar calendarCycle = (Calendar) calendarChekIn[0].clone(); // считаем с первого чекИна до последней выбранной даты
            // Marks check-in up to the day before check-out, e.g. check-in the 10th and check-out
            // the 13th at noon add the 10th to the 12th. Nothing is added when check-out is not
            // after check-in.
            while (calendarCycle.before(calendarSecond)) {
                Log.d("mylog567", "LOOP calendarCycle=" + calendarCycle.getTime() + "calendarCycle.getTime()=" + calendarCycle.getTime().getTime() + " calendarSecond =" + calendarSecond.getTime() + " calendarSecond .getTime()=" + calendarSecond.getTime().getTime());
                selectedDays.put(l.a(calendarCycle.get(Calendar.YEAR), calendarCycle.get(Calendar.MONTH), calendarCycle.get(Calendar.DAY_OF_MONTH)), new MonthAdapter.CalendarDay(calendarCycle));
                calendarCycle.add(Calendar.DAY_OF_MONTH, 1);
            }

        }
        Log.d("mylog567", "drawMonthDay selectedDays)=" + selectedDays);
        calendarDatePickerDialog.a(selectedDays);
        calendarDatePickerDialog.a(App.getLocalizedText(R.string.booking_setings_check_out_text));
        // Footer view inflated with no parent and given to the dialog. Its title is the nights
        // label that the range listener rewrites on each tentative choice.
        View bottomView = View.inflate(getActivity(), R.layout.datetimepicker_booking_layout_bottom,
                null);
        final TextView nightsText = (TextView) bottomView.findViewById(R.id.title);
        // Built from the saved dates, so it reads zero until both exist.
        nightsText.setText(buildNightsLabel(bookingSettings.checkIn, bookingSettings.checkOut));
        calendarDatePickerDialog.a(bottomView);

        // The listener gets this dialog and the same check-in array, so it can redraw highlights
        // inside the open dialog.
        calendarDatePickerDialog.a(new CheckOutRangeSelectListener(this,nightsText,calendarChekIn,calendarDatePickerDialog));

        calendarDatePickerDialog.a(
                new MonthAdapter.CalendarDay(System.currentTimeMillis() - App.getHotelTimeDiff()), null);

        // CheckOutDateSetListener is the one that writes checkOut. The range listener above only
        // changes the footer and the highlights.
        calendarDatePickerDialog.a(new CheckOutDateSetListener(this));

        calendarDatePickerDialog.show(getFragmentManager(), "DATE_PICKER_TAG1");

    }
    /**
     * Counts whole nights between two dates by dividing the millisecond gap by 86,400,000 with
     * integer division, so 3 days 5 hours gives 3. A null date counts as a zero gap. Zero or
     * negative results are shown as 0, e.g. a check-out two days before check-in yields 0.
     */
    public String buildNightsLabel(Date checkIn, Date checkOut) {
        long diff;
        if(checkIn!=null&&checkOut!=null){
            diff = checkOut.getTime()-checkIn.getTime();
        } else {
            diff = 0;
        }
        long nights = diff / (1000 * 60 * 60 * 24);
        if (nights > 0) {
            return "\u041d\u043e\u0447\u0435\u0439: " + nights ;
        } else {
            return "\u041d\u043e\u0447\u0435\u0439: " + nights * 0;
        }
    }

    /**
     * Search is enabled only when both dates are set; room and child counts are not checked.
     */
    public void updateSearchButton() {
        if (bookingSettings.checkIn != null && bookingSettings.checkOut != null) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }
    }

    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is inflated without attaching it to container and is the view returned at the
        // end.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = View.inflate(getActivity(), R.layout.fragment_pageinfo_tab_room_reservation, null);
        LinearLayout checkInDateLayout = (LinearLayout) rootView.findViewById(R.id.booking_first_date_layout);
        LinearLayout checkOutDateLayout = (LinearLayout) rootView.findViewById(R.id.booking_second_date_layout);

        // Saved for addRoomRow and createChildAgeRow, which inflate after this method returns.
        this.inflater = inflater;
        rowLayout = (LinearLayout) rootView.findViewById(R.id.rowLlinearLayout);
        roomsContainer = (LinearLayout) rootView.findViewById(R.id.room_reservation_room_layout);
        checkInDateText = (TextView) rootView.findViewById(R.id.booking_first_date_date);
        TextView checkInTitle = (TextView) rootView.findViewById(R.id.booking_first_date_title);
        TextView checkOutTitle = (TextView) rootView.findViewById(R.id.booking_second_date_title);
        checkInTitle.setText(App.getLocalizedText(R.string.booking_setings_check_in_text));
        checkOutTitle.setText(App.getLocalizedText(R.string.booking_setings_check_out_text));
        checkOutDateText = (TextView) rootView.findViewById(R.id.booking_second_date_date);
        sendButton = (Button) rootView.findViewById(R.id.send_button);
        sendButton.setText(App.getLocalizedText(R.string.menu_search_hint));
        // sendButton must be looked up before this call, because updateDateLabels ends in
        // updateSearchButton, and before adjustSendButtonHeight.
        updateDateLabels();
        adjustSendButtonHeight();

        sendButton.setOnClickListener(new SearchClickListener(this));
        checkInDateLayout.setOnClickListener(new CheckInClickListener(this));
        checkOutDateLayout.setOnClickListener(new CheckOutClickListener(this));
        // Runs last, once rootView and inflater are set, and builds the room rows.
        initRoomNumberRow();
        return rootView;
    }

    public void initRoomNumberRow() {
        roomNumberRow = rootView.findViewById(R.id.row_room_number);
        TextView roomNumberText = (TextView) roomNumberRow
                .findViewById(R.id.booking_settings_rooms_count_text);
        roomNumberText.setText(App.getLocalizedText(R.string.booking_setings_room_number_title));


        roomsCountText = (TextView) roomNumberRow.findViewById(R.id.booking_settings_rooms_count);

        // roomClickListener is set by a field initializer, so it already exists when onCreateView
        // gets here.
        roomNumberRow.setOnClickListener(roomClickListener);


        // refreshRooms needs roomsCountText, which is looked up just above.
        refreshRooms();
    }

    /**
     * Redraws all room blocks from bookingSettings.summaries, discarding old views first so no
     * room appears twice. With exactly one room the count row is hidden and the room block takes
     * roomClickListener instead. With zero rooms the row shows 0 and no blocks are added.
     */
    public void refreshRooms() {
        if (bookingSettings.summaries.size() == 1) {
            roomNumberRow.setVisibility(View.GONE);
        } else {
            roomNumberRow.setVisibility(View.VISIBLE);
        }
        roomsCountText.setText("" + bookingSettings.summaries.size());

        roomsContainer.removeAllViews();

        for (int i = 0; i < bookingSettings.summaries.size(); i++) {
            Summary roomOccupancy = bookingSettings.summaries.get(i);
            addRoomRow(roomOccupancy, i);
        }
    }

    /**
     * Inflates one room block and wires its adult-count, child-count and child-age controls to the
     * room's Summary. index is zero-based and shown plus one, so index 0 shows 1.
     */
    public void addRoomRow(Summary roomOccupancy, int index) {
        View child = inflater
                .inflate(R.layout.fragment_booking_settings_room_row, null,
                        false);
        LinearLayout roomLayout = (LinearLayout) child.findViewById(R.id.booking_setting_one_room);
        View roomLayoutChild = View.inflate(getActivity(), R.layout.fragment_pageinfo_tab_room_layout,
                null);

        // A single room gets its own layout and a clickable room-number area, since the room-count
        // row is then hidden. With several rooms that area is disabled and its title gets a
        // trailing dash.
        if (bookingSettings.summaries.size() == 1) {
            roomLayoutChild = View.inflate(getActivity(),
                    R.layout.fragment_pageinfo_tab_room_layout_one, null);
        }

        roomLayout.addView(roomLayoutChild);
        TextView roomNumber = (TextView) roomLayoutChild
                .findViewById(R.id.room_number);
        TextView roomNumberTitle = (TextView) roomLayoutChild
                .findViewById(R.id.room_number_title);
        LinearLayout roomNumberLayout = (LinearLayout) roomLayoutChild
                .findViewById(R.id.room_number_layout);
        if (bookingSettings.summaries.size() == 1) {
            roomNumberLayout.setEnabled(true);
            roomNumberTitle.setText(App.getLocalizedText(R.string.booking_setings_room_titile));
            roomNumberLayout.setOnClickListener(roomClickListener);
        } else {
            roomNumberLayout.setEnabled(false);
            roomNumberTitle.setText(App.getLocalizedText(R.string.booking_setings_room_titile) +
                    " -");
        }
        roomNumber.setText("" + (index + 1));


        TextView adultCountText = (TextView) roomLayoutChild
                .findViewById(R.id.adult_count);
        TextView adultCountTitle = (TextView) roomLayoutChild
                .findViewById(R.id.adult_count_title);
        LinearLayout adultCountLayout = (LinearLayout) roomLayoutChild
                .findViewById(R.id.room_adult_count_layout);

        adultCountTitle.setText(App.getLocalizedText(R.string.booking_setings_room_adult_count));
        // code holds the adult count shown here and rewritten by AdultCountPickedListener.
        adultCountText.setText("" + roomOccupancy.code);
        adultCountLayout.setOnClickListener(new AdultCountClickListener(this,roomOccupancy,adultCountText));
        TextView childCountText = (TextView) roomLayoutChild
                .findViewById(R.id.childCount);
        TextView childCountTitle = (TextView) roomLayoutChild
                .findViewById(R.id.childCount_title);
        childCountTitle.setText(App.getLocalizedText(R.string.booking_setings_room_child_count));
        // The ages container comes from the outer row view, not from roomLayoutChild.
        LinearLayout agesLayout = (LinearLayout) child
                .findViewById(R.id.children_age_layout);
        LinearLayout childCountLayout = (LinearLayout) roomLayoutChild
                .findViewById(R.id.room_child_count_layout);
        childCountLayout.setOnClickListener(new ChildCountClickListener(this,roomOccupancy,agesLayout,childCountText));
        // Fills the child count label and age rows now; ChildCountPickedListener repeats this
        // after each new count.
        addChildAgeRows(roomOccupancy, agesLayout, childCountText);
        roomsContainer.addView(child);
    }

    /**
     * Rewrites the child count label and replaces every age row for the room, two children per
     * row. Total 3 gives a row for children 0 and 1 and a row for child 2 with its right slot
     * hidden. Total 0 leaves the container empty.
     */
    public void addChildAgeRows(Summary roomOccupancy, LinearLayout agesLayout, TextView
            childCountText) {
        childCountText.setText("" + roomOccupancy.total);
        agesLayout.removeAllViews();
        double childSize=Math.round((double) roomOccupancy.total/2);
        for (int i = 0; i < roomOccupancy.total; i++) {
            //Добавили, чтобы создавалось по 2 ребенка в строке
            int y=i+1;
            Log.d("mylog654", "(double)i % 2= i"+i+" "+(double)i % 2);
            // Only even indexes start a row; each odd index is the right slot of the row before
            // it.
            if(i % 2==0) {
                View childAgeRow = createChildAgeRow(roomOccupancy, i,y,(int) childSize);
                agesLayout.addView(childAgeRow);
            }
        }
    }

    /**
     * Builds one age row, with the left slot for child index i and the right slot for k, which
     * addChildAgeRows passes as i+1. Each slot shows its age from counts, seeding 5 when missing,
     * and opens its own age picker bound to that index.
     */
    public View createChildAgeRow(final Summary roomOccupancy, final int i, final int k, int childSize) {
        View child = inflater
                .inflate(R.layout.fragment_booking_settings_room_row_number, null,
                        false);
        final TextView childNumberText = (TextView) child
                .findViewById(R.id.booking_settings_rooms_count);
        final TextView childNumberText2 = (TextView) child
                .findViewById(R.id.booking_settings_rooms_count1);
        RelativeLayout childNumberLayout = (RelativeLayout) child
                .findViewById(R.id.row_room_number);

        RelativeLayout childNumberLayout2 = (RelativeLayout) child
                .findViewById(R.id.row_room_number1);
        Log.d("mylog654", "(double)nexti % 2="+k+" "+(double)k % 2);
        // The right slot is shown only when k is a real child index, e.g. with total 3 the row for
        // 2 and 3 hides it.
        if(k<roomOccupancy.total){
            childNumberLayout2.setVisibility(View.VISIBLE);
        }else {
            childNumberLayout2.setVisibility(View.GONE);
        }

        childNumberText.setTextColor(getResources().getColor(R.color.material_green_500));
        childNumberText2.setTextColor(getResources().getColor(R.color.material_green_500));
        childNumberText.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_ring_green));
        childNumberText2.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_ring_green));
        // The default is also written into counts, so every shown child has a stored age. For k
        // the entry is written even when its slot is hidden.
        int defaultChildAge=5;
        if(roomOccupancy.counts.containsKey(i)){
            childNumberText.setText(""+roomOccupancy.counts.get(i));
        }else{
            roomOccupancy.counts.put(i,defaultChildAge);
            childNumberText.setText(""+defaultChildAge);
        }
        if(roomOccupancy.counts.containsKey(k)){
            childNumberText2.setText(""+roomOccupancy.counts.get(k));
        }else{
            roomOccupancy.counts.put(k,defaultChildAge);
            childNumberText2.setText(""+defaultChildAge);
        }
        TextView childNumberTextTitle = (TextView) child
        .findViewById(R.id.booking_settings_rooms_count_text);
        TextView childNumberTextTitle2 = (TextView) child
                .findViewById(R.id.booking_settings_rooms_count_text1);
        View childNumberLayoutDivider = child.findViewById(R.id.row_number_divider);

        // The divider is hidden on the row holding the last child, e.g. on the row for 2 and 3
        // with total 4, or the row for 2 alone with total 3.
        if(i==roomOccupancy.total-1||k==roomOccupancy.total-1){
            childNumberLayoutDivider.setVisibility(View.GONE);
        }else{
            childNumberLayoutDivider.setVisibility(View.VISIBLE);
        }
        childNumberLayout.setOnClickListener(new ChildAgeFirstClickListener(this,roomOccupancy,i,childNumberText));
        childNumberLayout2.setOnClickListener(new ChildAgeSecondClickListener(this,roomOccupancy,k,childNumberText2));
        // Titles number children from 1, so index 0 is shown as 1.
        childNumberTextTitle.setText(App.getLocalizedText(R.string.booking_setings_room_child_age) + " " + (i + 1) + " "+App.getLocalizedText(R.string.booking_setings_room_child_age_child));
        childNumberTextTitle2.setText(App.getLocalizedText(R.string.booking_setings_room_child_age) + " " + (k + 1) + " "+App.getLocalizedText(R.string.booking_setings_room_child_age_child));
        return child;
    }

    /**
     * Shows each saved date through DateFormatter, or the localized choose-date text when unset,
     * then re-evaluates the search button. Both date listeners call this after saving a date.
     */
    public void updateDateLabels() {
        if (bookingSettings.checkIn != null) {
            checkInDateText.setText(DateFormatter.format(bookingSettings.checkIn));
        } else {
            checkInDateText.setText(App.getLocalizedText(R.string.booking_setings_choose_date));
        }

        if (bookingSettings.checkOut != null) {
            checkOutDateText.setText(DateFormatter.format(bookingSettings.checkOut));
        } else {
            checkOutDateText.setText(App.getLocalizedText(R.string.booking_setings_choose_date));
        }
        updateSearchButton();
    }

    Button sendButton;
    TextView checkInDateText;
    TextView checkOutDateText;
    /**
     * The cast requires the send button's layout params to be RelativeLayout.LayoutParams, so its
     * parent must be a RelativeLayout. The new height comes from scaleByLongSide with factor
     * 0.088.
     */
    public void adjustSendButtonHeight() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sendButton
                .getLayoutParams();
        params.height = scaleByLongSide(0.088);
        sendButton.setLayoutParams(params);
    }

    LinearLayout rowLayout;

    /**********************ROOM NUMBER*************************/

    View.OnClickListener roomClickListener = new RoomCountClickListener(this);
}
