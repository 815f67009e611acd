package com.fenlevex;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fenlevex.notification_web_socket.ChangesServise;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Scanner;

import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends AppTestBase {

    /** What the REST server answers the logged-in user for a method (read as the app's session). */
    static String ask(AppTestBase t, String method) throws Exception {
        return new Scanner(new URL(t.rest.baseUrl() + "/api/" + method + "?AUTH_HASH=" + App.getUser2().getAuthHash())
                .openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Taps the row of a ListView that shows the text. */
    static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    static ListView listOf(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            ListView found = listOf(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Job 3: News and events -> "Wine tasting" opens its page; the description tab shows the event's description. */
    @Test
    public void newsEventShowsItsDescription() throws Exception {
        MainActivity activity = SettingsTest.open(this, "News and events");
        SettingsTest.click(this, SettingsTest.screen(activity), "Wine tasting");
        RequestLayerTest.see(this, SettingsTest.screen(activity), "Six wines from Colares and the Setubal peninsula");
    }

    /** Job 15: a hotel message the guest has not received comes with the poller's changes (is_new) as the news popup. */
    @Test
    public void unreceivedHotelMessageComesAsPopup() throws Exception {
        App.setDefaultHotelId(123);
        SettingsTest.logIn(this, "guest@harbor.example", "guest123");
        App.getInstance2().getDefaultPrefs().edit().putLong("CHANGES_LAST_QUERY_TIME", 0).apply();   // last asked before the hotel sent it
        startApp();
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!ChangesServise.class.getName().equals(started.getComponent().getClassName()));
        ChangesServise poller = Robolectric.buildService(ChangesServise.class, started).create().get();
        Intent[] popup = new Intent[1];
        try {
            waitFor(() -> {
                for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    popup[0] = PopupMessageActivity.class.getName().equals(next.getComponent().getClassName()) ? next : popup[0];
                }
                return popup[0] != null;
            });
        } finally {
            poller.cancelTimer();
        }
        Robolectric.buildActivity(PopupMessageActivity.class, popup[0]).setup();
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        org.junit.Assert.assertTrue(texts(dialog).contains("Enjoy a free welcome drink at the lobby bar."));
    }

    /** Job 15: My world -> Incoming messages lists the hotel's news; tapping one marks it received, its popup marks it read. */
    @Test
    public void newsInboxMarksReadOnTheServer() throws Exception {
        App.setDefaultHotelId(123);
        MainActivity app = startApp();
        AccountTest.logIn(this, app, "guest@harbor.example", "guest123");
        AccountTest.settle(this, app);
        app.openDrawer(true);
        tap(drawerList(), "My world");
        String inbox = App.getLocalizedText(R.string.my_world_my_messages_income);
        waitFor(() -> listOf(AccountTest.top().getView()) != null && texts(AccountTest.top().getView()).contains(inbox));
        AccountTest.settle(this, app);
        tapRow(listOf(AccountTest.top().getView()), inbox);
        waitFor(() -> texts(AccountTest.top().getView()).contains("Welcome to Harbor Crest"));
        org.junit.Assert.assertTrue(ask(this, "my_messages").contains("\"RECEIVED\":\"mess_received:41\""));

        View list = AccountTest.top().getView().findViewById(R.id.lv_main);
        tap(ChatTest.listShowing(list, "Welcome to Harbor Crest"), "Welcome to Harbor Crest");
        waitFor(() -> ask(this, "my_messages").contains("\"RECEIVED\":\"\""));

        Intent popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity((Class<android.app.Activity>) Class.forName(popup.getComponent().getClassName()), popup).setup();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("Enjoy a free welcome drink"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().cancel();
        waitFor(() -> ask(this, "my_messages").contains("\"READ\":\"\""));
    }
}
