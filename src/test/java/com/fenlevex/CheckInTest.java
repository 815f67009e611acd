package com.fenlevex;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Self check-in (the guest's bookings, a booking's details) and quick check-in (the check-in fields). */
public class CheckInTest extends AppTestBase {

    /** Self check-in: after the check-in state the guest's bookings show; a paid one's "Get the key" shows the
     *  room key, asks after 3 s whether the key came; "No" asks if the guest is sure, and "Yes, I found it" ends on
     *  the congratulations. */
    @Test
    public void selfCheckInGivesTheKeyAndEndsOnTheCongratulations() throws Exception {
        View screen = openBooking(0);
        click(screen, App.getLocalizedText(R.string.self_chekin_get_key));
        see(screen, App.getLocalizedText(R.string.self_check_in_qr_hint));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View asked = dialog();
        see(asked, App.getLocalizedText(R.string.self_check_in_did_you_get_key));
        click(asked, App.getLocalizedText(R.string.dialog_caps_no));
        see(screen, App.getLocalizedText(R.string.self_check_in_sure_you_not_see));
        click(screen, App.getLocalizedText(R.string.self_check_in_yes_i_found));
        see(screen, "Anna, " + App.getLocalizedText(R.string.self_check_congrat_first));
    }

    /** An unpaid booking's "Pay" opens the payment step (PaymentFragment); its "Continue" goes on to the room key. */
    @Test
    public void selfCheckInPaysBeforeTheKey() throws Exception {
        View screen = openBooking(1);
        click(screen, App.getLocalizedText(R.string.self_chekin_pay));
        click(screen, App.getLocalizedText(R.string.pagehotelwelcome_continue));
        see(screen, App.getLocalizedText(R.string.self_check_in_qr_hint));
    }

    /** Logs the guest in, opens "Self check-in" and there the booking at the position. */
    private View openBooking(int position) throws Exception {
        logIn("guest@harbor.example", "guest123");
        open("Self check-in");
        View screen = screen();
        waitFor(() -> all(screen, ListView.class).stream().anyMatch(l -> l.getCount() == 2));
        ListView bookings = all(screen, ListView.class).stream().filter(l -> l.getCount() == 2).findFirst().get();
        settle();
        bookings.performItemClick(bookings.getChildAt(position), position, 0);
        return screen;
    }

    /** Quick check-in: the profile's check-in fields show with the guest's values. */
    @Test
    public void quickCheckInShowsTheCheckInFields() throws Exception {
        logIn("guest@harbor.example", "guest123");
        open("Quick check-in");
        View screen = screen();
        see(screen, "Date of birth");
        see(screen, "+351 910 000 003");
        see(screen, "12.04.1990");
    }
}
