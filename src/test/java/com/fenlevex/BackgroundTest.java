package com.fenlevex;

import android.app.Application;
import android.content.Intent;

import com.fenlevex.data.DialogParametr;
import com.fenlevex.notification_web_socket.ChangesServise;
import com.fenlevex.notification_web_socket.NotificationWebSocketServiceNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static com.fenlevex.SettingsTest.click;
import static com.fenlevex.SettingsTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The start-up's background parts: the change poller ChangesServise (E49) and the push service. */
public class BackgroundTest extends AppTestBase {

    private String get(String path) throws Exception {
        try (InputStream in = new URL(rest.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * App.onCreate starts the poller; its first poll marks the time. A discount and points a staff member then credits to
     * the guest's bill come with the next poll, which choosing a sync interval in Settings → System starts at once,
     * and ChangeProcessor shows them as popups.
     */
    @Test
    public void pointsCreditedOnTheServerReachTheGuestThroughThePoller() throws Exception {
        App.setDefaultHotelId(123);
        SettingsTest.logIn(this, "guest@harbor.example", "guest123");
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !ChangesServise.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull("App.onCreate starts the poller", started);
        MainActivity activity = SettingsTest.open(this, "Settings");
        ChangesServise poller = Robolectric.buildService(ChangesServise.class, started).create().get();
        List<String> popups = new ArrayList<>();
        try {
            waitFor(() -> App.getInstance2().getDefaultPrefs().contains("CHANGES_LAST_QUERY_TIME"));
            String staff = get("/api/auth?AUTH_NAME=staff%40harbor.example&PASSWORD=staff123").replaceAll(".*\"AUTH_HASH\":\"([^\"]*)\".*", "$1");
            get("/api/check_add?AUTH_HASH=" + staff + "&CODE=HARBOR900-3&INTERNAL_NUM=A-1&AMOUNT=200");

            click(this, screen(activity), "System");
            click(this, screen(activity), "Synchronization");
            click(this, screen(activity), "Update hotel data");
            click(this, ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Every 15 seconds");
            waitFor(() -> {
                for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                    if (PopupMessageActivity.class.getName().equals(next.getComponent().getClassName())) {
                        popups.add(((DialogParametr) next.getParcelableExtra("dialog_paramentr")).getTitle().toString().trim());
                    }
                }
                return popups.size() == 2;
            });
        } finally {
            poller.cancelTimer();   // its timer thread would go on polling in later tests
        }
        assertEquals(new HashSet<>(Arrays.asList("You have received a discount 20р", "You have received 50 points")), new HashSet<>(popups));
    }

    /**
     * App.onCreate starts the push service too: points credited on the server come to it over the socket as popups, each
     * once, though the poller asks for changes while the pushed ones are still on their way to ChangeProcessor.
     */
    @Test
    public void pointsCreditedOnTheServerArePushedToTheGuest() throws Exception {
        App.setDefaultHotelId(123);
        SettingsTest.logIn(this, "guest@harbor.example", "guest123");
        Application app = RuntimeEnvironment.getApplication();
        NotificationWebSocketServiceNew push = null;
        ChangesServise poller = null;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (NotificationWebSocketServiceNew.class.getName().equals(next.getComponent().getClassName())) {
                push = Robolectric.buildService(NotificationWebSocketServiceNew.class, next).create().get();
            } else if (ChangesServise.class.getName().equals(next.getComponent().getClassName())) {
                poller = Robolectric.buildService(ChangesServise.class, next).create().get();
            }
        }
        assertNotNull("App.onCreate starts the push service", push);
        List<String> popups = new ArrayList<>();
        try {
            waitFor(() -> App.getInstance2().getDefaultPrefs().contains("CHANGES_LAST_QUERY_TIME"));   // the poller's first poll
            long connected = System.currentTimeMillis() + 1000;   // the port's answer, then the connection
            waitFor(() -> System.currentTimeMillis() > connected);
            String staff = get("/api/auth?AUTH_NAME=staff%40harbor.example&PASSWORD=staff123").replaceAll(".*\"AUTH_HASH\":\"([^\"]*)\".*", "$1");
            get("/api/check_add?AUTH_HASH=" + staff + "&CODE=HARBOR900-3&INTERNAL_NUM=A-2&AMOUNT=200");
            Thread.sleep(1000);   // pushed, and not yet handled: the poller still asks from before them
            poller.requestChanges();
            long until = System.currentTimeMillis() + 2000;
            waitFor(() -> {
                for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                    if (PopupMessageActivity.class.getName().equals(next.getComponent().getClassName())) {
                        popups.add(((DialogParametr) next.getParcelableExtra("dialog_paramentr")).getTitle().toString().trim());
                    }
                }
                return popups.size() >= 2 && System.currentTimeMillis() > until;
            });
        } finally {
            push.onDestroy();
            poller.cancelTimer();
        }
        java.util.Collections.sort(popups);
        assertEquals(Arrays.asList("You have received 50 points", "You have received a discount 20р"), popups);
    }
}
