package com.fenlevex;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.fenlevex.notification_web_socket.NotificationWebSocketServiceNew;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Settings, reached from the drawer's "Settings" entry. */
public class SettingsTest extends AppTestBase {

    /** Language: the list comes from the server; the one picked is saved, and the settings show it. */
    @Test
    public void languagePickedInSettingsIsApplied() throws Exception {
        MainActivity activity = open("Settings");
        click(screen(), "Personalization");
        click(screen(), "Language");
        click(dialog(), "Русский");
        // The pick reaches the app's default language asynchronously; leaving the page earlier
        // would let the second check read the old value.
        waitFor(() -> "ru".equals(App.getInstance2().getDefaultLanguage().getCode()));
        activity.onBackPressed();
        // Opening the page again rebuilds it, so the name shown is read back from the saved
        // language.
        click(screen(), "Personalization");
        waitFor(() -> texts(screen()).contains("Русский"));
    }

    /** Notifications: "New points" switched off (and the page opened again) keeps the points popup away, not the discount's. */
    @Test
    public void notificationSwitchedOffKeepsItsPopupAway() throws Exception {
        logIn("guest@harbor.example", "guest123");
        MainActivity activity = open("Settings");
        click(screen(), "Notifications");
        waitFor(() -> find(screen(), "New points") != null);
        // The label and its switch share a row; the loop below climbs from the label until an
        // ancestor holds a Switch.
        View row = find(screen(), "New points");
        while (find(row, Switch.class) == null) row = (View) row.getParent();
        find(row, Switch.class).performClick();
        activity.onBackPressed();
        click(screen(), "Notifications");
        waitFor(() -> find(screen(), "New points") != null);

        NotificationWebSocketServiceNew push = startService(NotificationWebSocketServiceNew.class);
        List<String> popups = new ArrayList<>();
        try {
            long connected = System.currentTimeMillis() + 1000;   // the port's answer, then the connection
            waitFor(() -> System.currentTimeMillis() > connected);
            callAs("staff@harbor.example", "staff123", "check_add", "CODE=HARBOR900-3&INTERNAL_NUM=A-3&AMOUNT=200");
            long until = System.currentTimeMillis() + 2000;   // the discount's popup, and time for one of points
            waitFor(() -> {
                // Each poll's popups are kept, so one seen early still counts; the wait ends only
                // with at least one popup and 2 s gone.
                popups.addAll(popups());
                return !popups.isEmpty() && System.currentTimeMillis() > until;
            });
        } finally {
            // Stopped in finally so the service's connection does not outlive a failing test.
            push.onDestroy();
        }
        // Compared as a set: repeats of the discount popup pass, while any points popup fails.
        assertEquals(Collections.singleton("You have received a discount 20р"), new HashSet<>(popups));
    }

    /** Currency: the currency picked and its rate give the cart's prices, after the hotel's own. */
    @Test
    public void currencyPickedChangesThePricesShown() throws Exception {
        logIn("guest@harbor.example", "guest123");
        call("cart_set", "FOR=701&COUNT=1");
        MainActivity activity = open("Settings");
        click(screen(), "Currency");
        click(screen(), "Select currency");
        click(screen(), "My currency");
        click(dialog(), "Euro");
        activity.onBackPressed();
        click(screen(), "Exchange rates");
        click(screen(), "My rates");
        View dialog = dialog();
        ((EditText) dialog.findViewById(R.id.direct_input)).setText("2");
        click(dialog, "Save");
        openEntry("My cart");
        // The two figures differ by the rate 2 entered above: 17.0 / 2 = 8.5.
        waitFor(() -> texts(screen()).contains("8.5€/17.0€"));
    }
}
