/*
 * Converts between Date or Calendar values and display strings with SimpleDateFormat, mostly in
 * the fixed forms dd.MM.yyyy and HH:mm. Several parse methods fall back to the current time or the
 * epoch instead of throwing, and most format methods return an empty string when formatting fails.
 * Localized output takes its locale from the app's default language code. The public methods from
 * parseDate(String) down are thin aliases that forward to the core parse and format methods above
 * them.
 */
package com.fenlevex.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;

import com.fenlevex.App;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatter {

    /**
     * Returns the current time when date is null or does not match dateFormat, so this parse never
     * yields null.
     */
    @SuppressLint("SimpleDateFormat")
    public static Date parseDate(String date, String dateFormat) {

        Date d = null;
        if (date == null) {
            d = new Date();
        } else {
            try {
                SimpleDateFormat s = new SimpleDateFormat(dateFormat);
                d = s.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
                d = new Date();
            }
        }
        return d;
    }

    /**
     * Formats in the default locale; a null date or an invalid pattern is caught and gives an
     * empty string.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDate(Date d, String dateFormat) {
        String res = "";
        try {
            SimpleDateFormat s = new SimpleDateFormat(dateFormat);
            res = s.format(d);
            return res;
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Abbreviated weekday, abbreviated month and two-digit day in the default locale, e.g. Tue,
     * Mar 05 in English; failures give an empty string.
     */
    public static String formatShortDate(Date d) {
        String res = "";
        try {
            SimpleDateFormat s = new SimpleDateFormat("EE, MMM dd");
            res = s.format(d);
            return res;
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Uses the 24-hour clock with zero padding, so 9:05 pm becomes 21:05; a null date makes format
     * throw, which is caught and yields an empty string.
     */
    public static String formatTime(Date d) {
        String res = "";
        try {
            Log.d("mylog23", "parseDateToHhmmString date =" + d);
            SimpleDateFormat fmt = new SimpleDateFormat("HH:mm");
            res = fmt.format(d);
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Unlike the methods above, nothing is caught here, so a null date passes an exception on to
     * the caller.
     */
    public static String formatDottedDate(Date d) {

        Log.d("mylog23", "parseDateToHhmmString date =" + d);
        SimpleDateFormat fmt = new SimpleDateFormat("dd.MM.yyyy");
        return fmt.format(d);
    }

    public static Calendar parseTime(String time) {
        Calendar c = Calendar.getInstance();
        // Starting at the epoch means an empty, null or unparseable time yields 1 Jan 1970 00:00
        // UTC rather than now.
        c.setTimeInMillis(0);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "HH:mm");
        if (!"".equals(time) && time != null) {
            try {
                Date oldDate = new Date(0);
                // Only hour and minute are parsed, so the result falls on 1 Jan 1970 in the
                // default zone, e.g. 09:30 becomes 09:30 local time on that day; formatDate(Date)
                // uses that day to tell a bare time from a date.
                oldDate = simpleDateFormat.parse(time);
                c = Calendar.getInstance();
                c.setTime(oldDate);
                c.setTimeZone(TimeZone.getDefault());
            } catch (ParseException ex) {
                ex.printStackTrace();
            }

        }

        return c;
    }


    /**
     * Lengths 1, 2 and 3 all give the abbreviated weekday name, because SimpleDateFormat uses the
     * full form only for four or more letters; any other length, including 0, gives the full name.
     */
    public static String formatWeekday(Date date, int length) {
        String res = "";
        try {
            String type = "EEEE";
            switch (length) {
                case 1:
                    type = "E";
                    break;
                case 2:
                    type = "EE";
                    break;
                case 3:
                    type = "EEE";
                    break;

                default:
                    break;
            }
            SimpleDateFormat sdf = new SimpleDateFormat(type, new Locale(App.getInstance2().getDefaultLanguage().getCode()));
            res = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * A string that fails to parse, including null, gives the current time instead of throwing.
     */
    public static Calendar parseDottedDate(String dateDotted) {
        SimpleDateFormat fmt = new SimpleDateFormat("dd.MM.yyyy");
        Calendar res;
        try {
            res = Calendar.getInstance();
            res.setTime(fmt.parse(dateDotted));
        } catch (Exception e) {
            e.printStackTrace();
            res = Calendar.getInstance();
        }
        return res;
    }

    /**
     * The hotel time difference is subtracted from the current epoch milliseconds, and with Monday
     * as first day, setting DAY_OF_WEEK stays inside that Monday-to-Sunday week; on a Wednesday,
     * MONDAY gives two days earlier and SUNDAY four days later.
     */
    public static Calendar getCalendarForDay(int day) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTimeInMillis(System.currentTimeMillis() - App.getHotelTimeDiff());

        c.set(Calendar.DAY_OF_WEEK, day);
        return c;
    }

    public static String localizeDate(String input, String format) {
        String res = input;

        // matches needs the whole string to fit, but the unescaped dots match any character, so
        // 05/03/2024 passes this check, then fails parsing and is returned unchanged.
        if (!input.matches("\\d{2}.\\d{2}.\\d{4}")) {
            return res;
        }
        SimpleDateFormat fmt = new SimpleDateFormat("dd.MM.yyyy");
        SimpleDateFormat fmt1 = new SimpleDateFormat("HH:mm");

        try {
            Date d = fmt.parse(input);
            // Format 1 keeps the dd.MM.yyyy layout, 2 gives e.g. 05 Mar, 2024 in English, and 3
            // adds the abbreviated weekday in front; dots in the localized output of 2 and 3 are
            // removed. Any other format returns the input unchanged.
            switch (format) {
                case "1":
                    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", new Locale(App.getInstance2().getDefaultLanguage().getCode()));
                    res = sdf.format(d);
                    break;
                case "2":
                    SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM, yyyy", new Locale(App.getInstance2().getDefaultLanguage().getCode()));
                    res = sdf1.format(d);
                    res = res.replace(".", "");
                    break;
                case "3":
                    SimpleDateFormat sdf2 = new SimpleDateFormat("EE, dd MMM, yyyy", new Locale(App.getInstance2().getDefaultLanguage().getCode()));
                    res = sdf2.format(d);
                    res = res.replace(".", "");
                    break;

                default:
                    break;
            }

        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        return res;
    }

    /**
     * Returns null when the string is null or does not match dateFormat, otherwise the two strings
     * built by formatDateParts.
     */
    public static String[] parseDateParts(Context context, String dateForParsing, SimpleDateFormat dateFormat) {
        String[] parts = null;
        if (dateForParsing != null) {
            try {
                Date date = dateFormat.parse(dateForParsing);
                parts = formatDateParts(context, date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return parts;
    }

    public static String[] formatDateParts(Context context, Date date) {
        Locale locale = new Locale(App.getInstance2().getDefaultLanguage().getCode());
        Calendar calendar = Calendar.getInstance(locale);

        // A null date leaves the calendar at the current time.
        if (date != null) {
            calendar.setTime(date);
        }

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int year = calendar.get(Calendar.YEAR);
        String month = getMonthName(locale, calendar.get(Calendar.MONTH));
        int hours;
        String amPm = "";
        // In 12-hour mode Calendar.HOUR runs 0 to 11, so 0 is shown as 12 and the locale's AM/PM
        // marker is appended: 00:15 becomes 12:15 AM in English, while 24-hour mode gives 00:15.
        if (DateFormat.is24HourFormat(context)) {
            hours = calendar.get(Calendar.HOUR_OF_DAY);
        } else {
            hours = calendar.get(Calendar.HOUR);
            if (hours == 0) {
                hours = 12;
            }
            amPm = " " + new DateFormatSymbols(locale).getAmPmStrings()[calendar.get(Calendar.AM_PM)];
        }
        int minutes = calendar.get(Calendar.MINUTE);

        // The month is the full name from getMonthName, e.g. 05 March 2024.
        String strDate = String.format("%02d %s %04d", day, month, year);
        String strTime = String.format("%02d:%02d", hours, minutes) + amPm;

        return new String[]{strDate, strTime};
    }

    public static String getMonthName(Locale locale, int month) {
        Locale l = locale;
        if (l == null) {
            l = Locale.getDefault();
        }
        DateFormatSymbols symbols = new DateFormatSymbols(l);
        String[] months = symbols.getMonths();
        // The month is zero-based as in Calendar.MONTH; a value outside 0 to 11 returns the
        // literal wrong.
        String name = "wrong";
        if (month >= 0 && month <= 11) {
            name = months[month];
        }
        return name;
    }

    /** A dd.MM.yyyy date. */
    public static Calendar parseDate(String date) {
        return parseDottedDate(date);
    }

    /** The date as dd.MM.yyyy; a time of day (read by parseTime, so on 1 Jan 1970) as HH:mm; none as "". */
    public static String formatDate(Date d) {
        // The && pair binds tighter than ||, so a null date, or one whose local time is less than
        // a day from the epoch, counts as a time. parseTime("09:30") gives 34,200,000 local
        // milliseconds, below 86,400,000, so it prints 09:30.
        if (d == null || d.getTime() + TimeZone.getDefault().getOffset(d.getTime()) < 24L * 3600 * 1000
                && d.getTime() + TimeZone.getDefault().getOffset(d.getTime()) > -24L * 3600 * 1000) {
            return formatTime(d);
        }
        return formatDottedDate(d);
    }

    public static String format(Date d) {
        return formatDottedDate(d);
    }

    /** The weekday name of the date (length as in formatWeekday). */
    public static String format(Date d, int length) {
        return formatWeekday(d, length);
    }

    public static String format(Date d, String dateFormat) {
        return formatDate(d, dateFormat);
    }

    public static String formatDateWithStyle(Date d, int length) {
        // Returns the weekday name from formatWeekday, not a styled date.
        return formatWeekday(d, length);
    }

    /**
     * Returns the weekday name from formatWeekday, not a time of day.
     */
    public static String formatTime(Date d, int length) {
        return formatWeekday(d, length);
    }

    /** A chosen day as stored and shown in notification settings (read back by parseCalendar). */
    public static String formatDateTime(Date d) {
        return formatDottedDate(d);
    }

    public static Calendar parseCalendar(String date) {
        // Surrounding whitespace is trimmed first; a null string throws NullPointerException here
        // rather than falling back to now.
        return parseDottedDate(date.trim());
    }

    public static String[] formatDateTime(Context context, String date, SimpleDateFormat dateFormat) {
        // Null for a null or unparseable date, otherwise [date, time] from formatDateParts.
        return parseDateParts(context, date, dateFormat);
    }

    public static String[] formatDates(Context context, String date, SimpleDateFormat dateFormat) {
        return parseDateParts(context, date, dateFormat);
    }

    /** The next date of the weekday (Calendar.DAY_OF_WEEK). */
    public static Calendar toCalendar(Integer day) {
        // A null Integer throws NullPointerException when unboxed for getCalendarForDay.
        return getCalendarForDay(day);
    }

    public static Calendar calendarForWeekday(Integer day) {
        return getCalendarForDay(day);
    }

    public static Calendar parse(int day) {
        return getCalendarForDay(day);
    }

    /** A time "HH:mm". */
    public static Calendar parse(String time) {
        return parseTime(time);
    }

    public static Date parse(String date, String dateFormat) {
        return parseDate(date, dateFormat);
    }

    /** A dd.MM.yyyy value shown in the row's date format ("1", "2" or "3"). */
    public static String formatValue(String value, String format) {
        if (value == null) {
            return "";
        }
        // A null format becomes an empty string, which matches no case in localizeDate, so the
        // value comes back unchanged.
        return localizeDate(value, format == null ? "" : format);
    }
}
