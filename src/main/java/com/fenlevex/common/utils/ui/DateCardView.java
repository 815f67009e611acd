/*
 * A card that inflates date_layout into itself and shows a date on three lines: the zero-padded
 * day, the short weekday name, and the short month with a two-digit year. Names use the app's
 * default language and are upper-cased. select() and deselect() switch the text colors of all
 * three lines.
 */
package com.fenlevex.common.utils.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenlevex.App;
import com.fenlevex.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateCardView extends FrameLayout {

    private TextView dateText;
    private TextView dayOfWeekText;
    private TextView monthYearText;

    public DateCardView(Context context) {
        super(context);
        initViews();
    }

    public DateCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DateCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        final LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the inflated children are added to this view and the call
        // returns this view, so the lookups below search those children.
        final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.date_layout, this, true);
        dateText = (TextView) root.findViewById(R.id.date_block_date);
        dayOfWeekText = (TextView) root.findViewById(R.id.date_block_day_of_week);
        monthYearText = (TextView) root.findViewById(R.id.date_block_month_year);
    }

    /**
     * month goes straight to GregorianCalendar, so it is zero-based (0 is January). The year line
     * prints year - 2000 padded to two digits, so 2007 shows as '07. day 7 shows as "07".
     */
    public void setDate(final int day, final int month, final int year) {
        dateText.setText(String.format("%02d", day));
        // The locale comes from the language code alone, so names follow the language with no
        // country variant.
        final Locale currentLocale = new Locale(App.getInstance2().getDefaultLanguage().getCode());
        final Calendar calendar = new GregorianCalendar(year, month, day);
        String date = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, currentLocale);
        dayOfWeekText.setText(date.toUpperCase());
        date = String.format("%s '%02d", calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, currentLocale), year - 2000);
        monthYearText.setText(date.toUpperCase());
    }

    public void select() {
        final int selectedColor = getResources().getColor(R.color.select_date_selected);
        dateText.setTextColor(selectedColor);
        dayOfWeekText.setTextColor(selectedColor);
        monthYearText.setTextColor(selectedColor);
    }

    public void deselect() {
        final int defaultColor = getResources().getColor(R.color.select_date_default);
        // The day digits go back to plain black, while the weekday and month lines use the
        // select_date_default color.
        dateText.setTextColor(Color.BLACK);
        dayOfWeekText.setTextColor(defaultColor);
        monthYearText.setTextColor(defaultColor);
    }

    /**
     * This only delegates, so interception works exactly as in FrameLayout.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
