package com.fenlevex;

import com.fenlevex.notification_web_socket.ChangesServise;
import com.fenlevex.notification_web_socket.NotificationWebSocketServiceNew;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The start-up's background parts: the change poller ChangesServise and the push service. */
public class BackgroundTest extends AppTestBase {

    /**
     * App.onCreate starts the poller; its first poll marks the time. A discount and points a staff member then credits to
     * the guest's bill come with the next poll, which choosing a sync interval in Settings → System starts at once,
     * and ChangeProcessor shows them as popups.
     */
    @Test
    public void pointsCreditedOnTheServerReachTheGuestThroughThePoller() throws Exception {
        logIn("guest@harbor.example", "guest123");
        open("Settings");
        ChangesServise poller = startService(ChangesServise.class);
        List<String> popups = new ArrayList<>();
        try {
            // The first poll marks the time. The credit below must come after it for the next poll
            // to bring it.
            waitFor(() -> App.getInstance2().getDefaultPrefs().contains("CHANGES_LAST_QUERY_TIME"));
            // One check brings both popups the assertion expects, one for points and one for the
            // discount.
            callAs("staff@harbor.example", "staff123", "check_add", "CODE=HARBOR900-3&INTERNAL_NUM=A-1&AMOUNT=200");

            click(screen(), "System");
            click(screen(), "Synchronization");
            click(screen(), "Update hotel data");
            click(dialog(), "Every 15 seconds");
            waitFor(() -> {
                // popups() drains what it reports, so the titles are gathered across rounds. A
                // third popup would keep this waiting until the time-out.
                popups.addAll(popups());
                return popups.size() == 2;
            });
        } finally {
            poller.cancelTimer();   // its timer thread would go on polling in later tests
        }
        // The two popups can arrive in either order.
        Collections.sort(popups);
        assertEquals(Arrays.asList("You have received 50 points", "You have received a discount 20р"), popups);
    }

    /**
     * App.onCreate starts the push service too: points credited on the server come to it over the socket as popups, each
     * once, though the poller asks for changes while the pushed ones are still on their way to ChangeProcessor.
     */
    @Test
    public void pointsCreditedOnTheServerArePushedToTheGuest() throws Exception {
        App.setDefaultHotelId(123);
        logIn("guest@harbor.example", "guest123");
        NotificationWebSocketServiceNew push = startService(NotificationWebSocketServiceNew.class);
        ChangesServise poller = startService(ChangesServise.class);
        List<String> popups = new ArrayList<>();
        try {
            waitFor(() -> App.getInstance2().getDefaultPrefs().contains("CHANGES_LAST_QUERY_TIME"));   // the poller's first poll
            // Waiting through waitFor, not sleep, keeps the main looper running while the socket
            // connects.
            long connected = System.currentTimeMillis() + 1000;   // the port's answer, then the connection
            waitFor(() -> System.currentTimeMillis() > connected);
            callAs("staff@harbor.example", "staff123", "check_add", "CODE=HARBOR900-3&INTERNAL_NUM=A-2&AMOUNT=200");
            // The sleep leaves the main looper idle, so the pushed changes are queued but not
            // handled when the poller asks.
            Thread.sleep(1000);   // pushed, and not yet handled: the poller still asks from before them
            poller.requestChanges();
            // This keeps gathering for 2 s after both popups arrive, so a duplicate shows up as a
            // third title and fails the equals.
            long until = System.currentTimeMillis() + 2000;
            waitFor(() -> {
                popups.addAll(popups());
                return popups.size() >= 2 && System.currentTimeMillis() > until;
            });
        } finally {
            // Calling onDestroy directly closes the socket, which would otherwise stay open into
            // later tests.
            push.onDestroy();
            poller.cancelTimer();
        }
        Collections.sort(popups);
        assertEquals(Arrays.asList("You have received 50 points", "You have received a discount 20р"), popups);
    }
}
