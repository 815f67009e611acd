package com.fenlevex;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A reminder for a place's opening hours. */
public class RemindersTest extends AppTestBase {

    /**
     * The default zone is saved so restoreZone can put it back for later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** The Spa opens at 09:00 every day: from its opening-hours row the guest picks today and a reminder 30 minutes
     *  before opening; the alarm is set for 08:30 today, and when it goes off it posts "Spa", "Opening 09:00". */
    @Test
    public void openingHoursReminderRingsBeforeOpening() throws Exception {
        // a zone where it is still night, so today's opening lies ahead
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Sets local time to about 03:xx so 08:30 is still ahead today. At UTC 10 this gives
        // GMT-07:00, and at UTC 20 it gives GMT+07:00. Offsets stay within -12..+11.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 3 - hour + (hour > 15 ? 24 : 0))));
        // Today's weekday name in the zone just set, as the days dialog shows it.
        String today = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());

        MainActivity activity = open("Spa");
        // the guest scrolls the page down to its opening hours
        waitFor(() -> {
            ListView rows = (ListView) activity.findViewById(R.id.main_page_list);
            if (rows != null) {
                // Scrolls 50 px per poll until the "Open" row exists. The list may not be there
                // yet.
                rows.scrollListBy(50);
            }
            return find(screen(), "Open") != null;
        });
        click(screen(), "Open");
        waitFor(() -> find(screen(), "Days of the week") != null);
        // a row is tapped on its layout, which holds its texts
        activity.findViewById(R.id.notif_settins_day_of_week_layout).performClick();
        View days = dialog();
        click(days, today);
        click(days, "OK");
        waitFor(() -> texts(screen()).contains("09:00 - 21:00"));
        activity.findViewById(R.id.notif_settins_time_begin_layout).performClick();
        click(dialog(), "30 minutes");
        // Advances the main looper 300 ms so delayed work posted by the dialog runs before "Done".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        click(screen(), "Done");

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(scheduled.get(0).getTriggerAtMs());
        // Still today, because the local time is about 03:xx.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        // 09:00 opening minus 30 minutes.
        assertEquals("08:30", String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));

        alarms.fireAlarm(scheduled.get(0));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).getAllNotifications().size() > 0);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Spa", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Opening 09:00", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
