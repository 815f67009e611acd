/*
 * Renders one reservation row in a list: onViewReady looks up the child views once, then
 * onItemBound fills them from the bound item. Each text is built from spans, usually a localized
 * label followed by a dark orange value, and the first case-sensitive occurrence of the owning
 * list's filter string gets a background highlight. The row also shows the elapsed or remaining
 * time to the reservation date, wires its overflow menu, and shows a shadow instead of a separator
 * on the last row.
 */
package com.fenlevex.data;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

public class ReservationItemView extends ItemView<Reservation> {
    /**
     * Owning list; its filter string drives search highlighting and its count drives the last-row
     * styling.
     */
    final ReservationList list;

    public ReservationItemView(ReservationList list, Context context, int itemViewResId, int itemTemplateViewId, int blocksContainerId) {
        super(context, itemViewResId, itemTemplateViewId, blocksContainerId);
        this.list = list;
    }

    private TextView objectTitleView;
    private TextView orderNumberView;
    private TextView orderDateForView;
    private TextView orderDateByView;
    private TextView orderSummaryView;
    private TextView remainingTimeView;
    private TextView peopleView;
    private TextView infantsView;
    /**
     * Package-private so OverflowTouchListener can swap its drawable.
     */
    ImageView menuOverflow;
    private View shadowView;
    private View separatorView;
    protected ImageView image;



    /**
     * Every view field stays null until this runs, so onItemBound depends on it having run first.
     */
    @Override
    protected void onViewReady() {
        super.onViewReady();

        objectTitleView = (TextView) findViewById(R.id.reservation_item_object_title);
        menuOverflow = (ImageView) findViewById(R.id.reservation_item_menu_overflow);

        orderNumberView = (TextView) findViewById(R.id.reservation_item_order_number);
        orderDateForView = (TextView) findViewById(R.id.reservation_item_order_date_for);
        orderDateByView = (TextView) findViewById(R.id.reservation_item_order_date_by);
        orderSummaryView = (TextView) findViewById(R.id.reservation_item_order_summary);
        remainingTimeView = (TextView) findViewById(R.id.reservation_item_remaining_time);

        infantsView = (TextView) findViewById(R.id.reservation_item_infants);
        peopleView = (TextView) findViewById(R.id.reservation_item_people);
        image = (ImageView) findViewById(R.id.reservation_item_image);

        separatorView = findViewById(R.id.reservation_item_separator);
        shadowView = findViewById(R.id.reservation_item_shadow);
    }


    /**
     * Builds the label, a space, then the date re-formatted from "dd.MM.yyy HH:mm:ss" to
     * "dd.MM.yyy, HH:mm", drawn 1.1 times larger in dark orange; for example "05.03.2024 14:30:00"
     * becomes "05.03.2024, 14:30", and text that fails to parse is shown as it is.
     */
    private SpannableStringBuilder buildDateText(String fromText, String dateStr) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(fromText);

        builder.append(" ");

        SimpleDateFormat targetFormat = new SimpleDateFormat("dd.MM.yyy, HH:mm");
        Date formattedDate = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyy HH:mm:ss");
            formattedDate = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String dateStringFormatted = formattedDate != null ? targetFormat.format(formattedDate) : (dateStr != null ? dateStr : "");
        SpannableString spannableString = new SpannableString(dateStringFormatted);
        spannableString.setSpan(new RelativeSizeSpan(1.1f), 0, spannableString.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_orange)), 0, spannableString.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);

        return builder;
    }

    @Override
    public void onItemBound() {
        SpannableString text = new SpannableString(item.getObjectName());
        // The same pattern repeats for each field below: only the first occurrence of the filter
        // is highlighted, matching is case-sensitive, and a null filter skips highlighting.
        if(list.filter != null) {
            int matchStart = text.toString().indexOf(list.filter);
            if(matchStart != -1) {
                text.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.search_allocation)), matchStart, matchStart + list.filter.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        objectTitleView.setText(text);

        SpannableStringBuilder textOrderNumbers = buildOrderNumberText();
        if(list.filter != null) {
            // Matching runs over the whole text including the localized label, so a filter that
            // matches words of the label is highlighted too.
            int matchStart = textOrderNumbers.toString().indexOf(list.filter);
            if(matchStart != -1) {
                textOrderNumbers.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.search_allocation)), matchStart, matchStart + list.filter.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        orderNumberView.setText(textOrderNumbers);

        // Reservation date from getDateTime; updateRemainingTime parses the same value.
        SpannableStringBuilder textOrderFor = buildDateText(App.getLocalizedText(R.string.my_reservation_item_reserv_for), item.getDateTime());
        if(list.filter != null) {
            int matchStart = textOrderFor.toString().indexOf(list.filter);
            if(matchStart != -1) {
                textOrderFor.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.search_allocation)), matchStart, matchStart + list.filter.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        orderDateForView.setText(textOrderFor);

        // Date the reservation was added, from getAddedAt.
        SpannableStringBuilder textOrderBy = buildDateText(App.getLocalizedText(R.string.my_reservation_item_from), item.getAddedAt());
        if(list.filter != null) {
            int matchStart = textOrderBy.toString().indexOf(list.filter);
            if(matchStart != -1) {
                textOrderBy.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.search_allocation)), matchStart, matchStart + list.filter.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        orderDateByView.setText(textOrderBy);

        // Counts are matched as decimal text, so filter "2" highlights the adults count 12 at its
        // second digit.
        String strPeople = String.valueOf(item.getAdults());
        SpannableString textPeople = new SpannableString(strPeople);
        if(list.filter != null) {
            int matchStart = textPeople.toString().indexOf(list.filter);
            if(matchStart != -1) {
                textPeople.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.search_allocation)), matchStart, matchStart + list.filter.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        peopleView.setText(textPeople);

        String strInfants = String.valueOf(item.getChildren());
        SpannableString textInfants = new SpannableString(strInfants);
        if(list.filter != null) {
            int matchStart = textInfants.toString().indexOf(list.filter);
            if(matchStart != -1) {
                textInfants.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.search_allocation)), matchStart, matchStart + list.filter.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        infantsView.setText(textInfants);

        // The summary holds both the ruble and the dollar parts, so a filter can match either of
        // them.
        SpannableStringBuilder textSummary = buildSummaryText();
        if(list.filter != null) {
            int matchStart = textSummary.toString().indexOf(list.filter);
            if(matchStart != -1) {
                textSummary.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.search_allocation)), matchStart, matchStart + list.filter.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        orderSummaryView.setText(textSummary);

        // Only called from here, so the shown time changes only when the row is bound again.
        updateRemainingTime();

        // Attached on each bind; the view setters replace any listener set earlier.
        bindMenuListeners();

        // The last row, where position equals count minus one, shows the shadow and hides the
        // separator, and other rows do the reverse; both branches set both views so nothing from
        // an earlier bind survives.
        if(position == list.getCount() - 1) {
            shadowView.setVisibility(View.VISIBLE);
            separatorView.setVisibility(View.INVISIBLE);
        } else {
            shadowView.setVisibility(View.INVISIBLE);
            separatorView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Localized label, a space, then the item's model id in dark orange at 1.1 times size; for id
     * 57 the text ends with " 57".
     */
    private SpannableStringBuilder buildOrderNumberText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(App.getLocalizedText(R.string.my_reservation_item_order_number));
        builder.append(" ");
        SpannableString spannableString = new SpannableString(String.valueOf(item.getModelId()));
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_orange)), 0, spannableString.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.1f), 0, spannableString.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
        return builder;
    }

    /**
     * Label, then item.getId() as a dark orange amount at 1.1 times size with the suffix "р./",
     * then the converted amount in light gray at 0.9 times size.
     */
    private SpannableStringBuilder buildSummaryText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(App.getLocalizedText(R.string.my_reservation_item_summa));
        builder.append(" ");



        String rumbles = String.format("%dр./", item.getId());
        SpannableString spannableString = new SpannableString(rumbles);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_orange)), 0, spannableString.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.1f), 0, spannableString.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);

        // Approximate dollar amount at a fixed rate of 40 per dollar
        double summaDollars = item.getId() / 40.0;

        // The int cast truncates: an id of 4010 gives 100.25 and shows "100$", so the full text
        // ends "4010р./100$".
        String convert = String.format("%d$", (int)summaDollars);
        SpannableString convertSpannableString = new SpannableString(convert);
        convertSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_gray)), 0, convertSpannableString.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        convertSpannableString.setSpan(new RelativeSizeSpan(0.9f), 0, convertSpannableString.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(convertSpannableString);

        return builder;
    }

    private void bindMenuListeners() {
        menuOverflow.setOnClickListener(new OverflowClickListener(this));
        menuOverflow.setOnTouchListener(new OverflowTouchListener(this));

    }

    /**
     * Parses the item's date time with the same pattern as buildDateText and shows the absolute
     * gap to now; an unparseable date clears the text.
     */
    private void updateRemainingTime() {
        Date now = new Date();
        Date orderDate = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyy HH:mm:ss");
            orderDate = format.parse(getItem().getDateTime());
            Log.d("mylog", "getOrderDate=" + getItem().getDateTime());

        } catch (ParseException e) {
            Log.e(ObjectListAdapter.TAG, "", e);
        }

        if(orderDate == null) {
            remainingTimeView.setText("");
            return;
        }

        // today is true once the date has passed; diff is then elapsed time, otherwise time
        // remaining, so it is never negative.
        boolean today = now.after(orderDate);
        long diff;
        if(today) {
            diff = now.getTime() - orderDate.getTime();
        } else {
            diff = orderDate.getTime() - now.getTime();
        }

        long hours = TimeUnit.MILLISECONDS.toHours(diff);
        // Minutes and seconds are remainders within the hour and the minute; for a diff of
        // 3,725,000 ms, hours is 1, minutes 62 - 60 = 2 and seconds 3725 - 3720 = 5.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(diff) - TimeUnit.MILLISECONDS.toHours(diff) * 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(diff) - TimeUnit.MILLISECONDS.toMinutes(diff) * 60;

        String text;
        // One hour or more shows "01h:02m:05s"; hours above 99 are clamped to 99 for the two-digit
        // field while minutes and seconds keep their real values.
        if(hours > 0) {
            if(hours > 99)
                hours = 99;
            text = String.format("%02dh:%02dm:%02ds", hours, minutes, seconds);
        } else if(minutes != 0) {
            text = String.format("%02dm:%02ds", minutes, seconds);
        } else {
            text = String.format("%02dh:%02dm:%02ds", hours, minutes, seconds);
        }
        remainingTimeView.setText(text);

        // Past dates are drawn in dark_white, future ones in light_gray.
        if(today) {
            remainingTimeView.setTextColor(getResources().getColor(R.color.dark_white));
        } else {
            remainingTimeView.setTextColor(getResources().getColor(R.color.light_gray));
        }

    }

}
