/*
 * Builds short display strings for chat screens: an upper-case initial taken from a name, and a
 * "last seen" label. The label is a localized today or yesterday prefix with HH:mm, a full date
 * and time for older stamps, or the localized online or never-seen text.
 */
package com.fenlevex.fragments.messenger;

import com.fenlevex.App;
import com.fenlevex.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChatTimeFormatter {

    /**
     * Returns the first letter or digit, upper-cased, skipping any leading spaces or punctuation;
     * returns '?' when there is none, including for an empty string.
     */
    public static char firstAlphanumeric(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                return Character.toUpperCase(c);
            }
        }
        return '?';
    }

    public static String lastSeenText(long lastSeenMs, boolean isOnline) {
        String dateToday = App.getLocalizedText(R.string.chat_last_seen_today);
        String dateYestarday = App.getLocalizedText(R.string.chat_last_seen_yesterday);
        String timeOnline = App.getLocalizedText(R.string.chat_last_seen_online);
        String timeNeverSeen = App.getLocalizedText(R.string.chat_last_seen_never_seen);

        String time = "";
        int temp;
        Calendar cal = Calendar.getInstance();

        temp = cal.get(Calendar.DAY_OF_YEAR);
        int nowYear = cal.get(Calendar.YEAR);
        int nowDay = temp;
        // Yesterday is derived from the current time, so its day and its year are compared
        // together; on the first day of a year it lands on day 365 or 366 of the previous year,
        // and the year check still matches.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);

        cal.setTimeInMillis(lastSeenMs);

        temp = cal.get(Calendar.DAY_OF_YEAR);
        int userLastSeenDay = temp;

        temp = cal.get(Calendar.HOUR_OF_DAY);
        int userLastSeenHour = temp;

        temp = cal.get(Calendar.MINUTE);
        int userLastSeenMinute = temp;

        temp = cal.get(Calendar.YEAR);
        int userLastSeenYear = temp;

        // Day-of-year and year must both match, so the same day number a year earlier falls
        // through to the full date and time.
        if (nowDay == userLastSeenDay && nowYear == userLastSeenYear)
            time = dateToday + " " + formatTime(new Date(lastSeenMs));
        else if (yesterday.get(Calendar.DAY_OF_YEAR) == userLastSeenDay
                && yesterday.get(Calendar.YEAR) == userLastSeenYear)
            time = dateYestarday + " " + formatTime(new Date(lastSeenMs));
        else
            time = formatDateTime(new Date(lastSeenMs));

        // The status overrides run last and replace whatever date string was built: being online
        // wins over everything, and a zero timestamp shows the never-seen text.
        if (isOnline)
            time = timeOnline;
        else if (lastSeenMs == 0)
            time = timeNeverSeen;

        return time;
    }

    public static String formatTime(Date date) {
        String res = "";
        // A new SimpleDateFormat is made on each call, using the default locale and time zone; if
        // formatting throws, the stack trace is printed and "" is returned.
        try {
            res = new SimpleDateFormat("HH:mm").format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    public static String formatDateTime(Date date) {
        String res = "";
        try {
            // Produces the abbreviated weekday, two-digit day, abbreviated stand-alone month name,
            // four-digit year and 24-hour time; a failure returns "" as in formatTime.
            res = new SimpleDateFormat("EEE, dd LLL yyyy, HH:mm").format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }
}
