package com.fenlevex;

import org.junit.Test;

import static com.fenlevex.SettingsTest.click;
import static com.fenlevex.SettingsTest.screen;

/** Job 24: the "My world" hub of a logged-in guest. */
public class MyWorldTest extends AppTestBase {

    /** The hub lists its entry points; "Incoming messages" shows the hotel's unread message (E47). */
    @Test
    public void myWorldLeadsToTheHotelMessages() throws Exception {
        App.setDefaultHotelId(123);
        SettingsTest.logIn(this, "guest@harbor.example", "guest123");
        MainActivity activity = SettingsTest.open(this, "My world");
        waitFor(() -> texts(screen(activity)).containsAll(java.util.Arrays.asList("Orders and reservations", "My cart", "Points and discounts")));
        click(this, screen(activity), "Incoming messages");
        waitFor(() -> texts(screen(activity)).contains("Not read"));
    }
}
