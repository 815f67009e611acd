package com.fenlevex;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.data.notifications.NotificationSettings;

import org.junit.Test;

import static com.fenlevex.SettingsTest.click;
import static com.fenlevex.SettingsTest.screen;
import static com.fenlevex.SettingsTest.settle;
import static org.junit.Assert.assertTrue;

/** Job 20: a reminder for a place's opening hours. */
public class RemindersTest extends AppTestBase {

    /** The Spa's weekday opening hours offer "Notification settings"; "Done" saves the reminder in the notification store and lists it. */
    @Test
    public void openingHoursReminderIsSavedAndListed() throws Exception {
        MainActivity activity = SettingsTest.open(this, "Spa");
        waitFor(() -> texts(screen(activity)).contains("Mon\nTue\nWed\nThu\nFri\nSat\nSun"));
        settle(this);
        Menu menu = pageMenu(screen(activity));
        assertTrue(menu.findItem(R.id.submenu_settings_notification).isVisible());
        menu.performIdentifierAction(R.id.submenu_settings_notification, 0);
        click(this, screen(activity), "Done");
        waitFor(() -> texts(screen(activity)).contains("Start time NO"));
        boolean saved = false;
        for (NotificationSettings s : App.notificationStore.getAll()) {
            saved |= "Spa".equals(s.getTitle()) && MainActivity.ACTION_ALARM.equals(s.getAction());
        }
        assertTrue(saved);
    }

    /** The menu of the toolbar that carries the info page's submenu. */
    private static Menu pageMenu(View view) {
        if (view instanceof Toolbar && ((Toolbar) view).getMenu().findItem(R.id.submenu_settings_notification) != null) {
            return ((Toolbar) view).getMenu();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Menu found = pageMenu(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
