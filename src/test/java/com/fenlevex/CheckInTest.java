package com.fenlevex;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import static com.fenlevex.RequestLayerTest.all;
import static com.fenlevex.RequestLayerTest.see;

/** Job 10: self check-in (the guest's bookings, a booking's details) and quick check-in (the check-in fields). */
public class CheckInTest extends AppTestBase {

    /** Self check-in: after the check-in state (E7) the guest's bookings show; a paid one offers the room key. */
    @Test
    public void selfCheckInShowsTheBookingWithItsKey() throws Exception {
        App.setDefaultHotelId(123);
        MainActivity activity = startApp();
        RequestLayerTest.logIn(this, activity, "guest@harbor.example", "guest123");
        RequestLayerTest.openEntry(this, activity, "Self check-in");
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> all(screen, ListView.class).stream().anyMatch(l -> l.getCount() == 2));
        ListView bookings = all(screen, ListView.class).stream().filter(l -> l.getCount() == 2).findFirst().get();
        RequestLayerTest.settle(this, activity);
        bookings.performItemClick(bookings.getChildAt(0), 0, 0);
        see(this, screen, App.getLocalizedText(R.string.self_chekin_get_key));
    }

    /** Quick check-in: the profile's check-in fields (E19) show with the guest's values. */
    @Test
    public void quickCheckInShowsTheCheckInFields() throws Exception {
        App.setDefaultHotelId(123);
        MainActivity activity = startApp();
        RequestLayerTest.logIn(this, activity, "guest@harbor.example", "guest123");
        RequestLayerTest.openEntry(this, activity, "Quick check-in");
        View screen = activity.getWindow().getDecorView();
        see(this, screen, "Date of birth");
        see(this, screen, "+351 910 000 003");
        see(this, screen, "12.04.1990");
    }
}
