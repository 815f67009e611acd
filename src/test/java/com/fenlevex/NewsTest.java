/*
 * Exercises the news features end to end on the app under test: an event page's description, the
 * changes poller that turns an unreceived hotel message into a popup activity, and the inbox that
 * clears a message's RECEIVED and READ markers on the server. Robolectric records started services
 * and activities rather than running them, so the tests pull each intent from the application's
 * shadow and build the service or activity themselves.
 */
package com.fenlevex;

import android.content.Intent;

import com.fenlevex.notification_web_socket.ChangesServise;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends AppTestBase {

    /** News and events -> "Wine tasting" opens its page; the description tab shows the event's description. */
    @Test
    public void newsEventShowsItsDescription() throws Exception {
        open("News and events");
        click(screen(), "Wine tasting");
        see(screen(), "Six wines from Colares and the Setubal peninsula");
    }

    /** A hotel message the guest has not received comes with the poller's changes (is_new) as the news popup. */
    @Test
    public void unreceivedHotelMessageComesAsPopup() throws Exception {
        App.setDefaultHotelId(123);
        logIn("guest@harbor.example", "guest123");
        // Written before startApp, so the app and its poller start with this stored time.
        App.getInstance2().getDefaultPrefs().edit().putLong("CHANGES_LAST_QUERY_TIME", 0).apply();   // last asked before the hotel sent it
        startApp();
        Intent started;
        // Drains the started services until the poller's intent turns up; if the queue runs out
        // first, getNextStartedService gives null and the test fails on getComponent.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!ChangesServise.class.getName().equals(started.getComponent().getClassName()));
        // Building the service from its captured intent and calling create runs it inside this
        // test.
        ChangesServise poller = Robolectric.buildService(ChangesServise.class, started).create().get();
        // A one-element array, because the lambda below can only assign into an effectively final
        // variable.
        Intent[] popup = new Intent[1];
        try {
            waitFor(() -> {
                // Each pass empties the queue of started activities and keeps the last
                // PopupMessageActivity intent seen, ignoring any other activity.
                for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    popup[0] = PopupMessageActivity.class.getName().equals(next.getComponent().getClassName()) ? next : popup[0];
                }
                return popup[0] != null;
            });
        } finally {
            // In finally, so the poller's timer is stopped even when the wait fails.
            poller.cancelTimer();
        }
        Robolectric.buildActivity(PopupMessageActivity.class, popup[0]).setup();
        assertTrue(texts(dialog()).contains("Enjoy a free welcome drink at the lobby bar."));
    }

    /** My world -> Incoming messages lists the hotel's news; tapping one marks it received, its popup marks it read. */
    @Test
    public void newsInboxMarksReadOnTheServer() throws Exception {
        logIn("guest@harbor.example", "guest123");
        open("My world");
        click(screen(), App.getLocalizedText(R.string.my_world_my_messages_income));
        see(screen(), "Welcome to Harbor Crest");
        // Before the tap the server still holds a non-empty RECEIVED marker for the message; the
        // wait below expects it cleared.
        assertTrue(call("my_messages", "").contains("\"RECEIVED\":\"mess_received:41\""));
        click(screen(), "Welcome to Harbor Crest");
        waitFor(() -> call("my_messages", "").contains("\"RECEIVED\":\"\""));

        // The tap started the popup activity, which is built here from the recorded intent.
        Intent popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(PopupMessageActivity.class, popup).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(dialog()).toString().contains("Enjoy a free welcome drink"));
        // Cancelling the popup's dialog is the step expected to clear READ on the server.
        ShadowDialog.getLatestDialog().cancel();
        waitFor(() -> call("my_messages", "").contains("\"READ\":\"\""));
    }
}
