package com.fenlevex;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

/** My table reservations, and booking a room up to the payment page. */
public class ReservationTest extends AppTestBase {

    /** "My reservations" lists the guest's table reservation from the server, with its sum. */
    @Test
    public void myReservationsListsTheTableReservation() throws Exception {
        logIn("guest@harbor.example", "guest123");
        open("My reservations");
        View screen = screen();
        see(screen, "Restaurant Mar Azul");
        see(screen, "12.12.2026, 20:00");
        // The sum text exactly as the app shows it.
        see(screen, "Sum 4000р./100$");
    }

    /** A member books a room: search, pick the offer, pay by card; the payment page shows the booking's total. */
    @Test
    public void roomBookingReachesThePaymentPage() throws Exception {
        logIn("member@harbor.example", "member123");
        open("Room booking");
        View screen = screen();
        waitFor(() -> screen.findViewById(R.id.send_button) != null && screen.findViewById(R.id.send_button).isShown());
        settle();
        screen.findViewById(R.id.send_button).performClick();
        // Waits for the offers list to hold at least one offer.
        waitFor(() -> find(screen, com.fenlevex.common.utils.ui.MyOrderListView.class) != null
                && find(screen, com.fenlevex.common.utils.ui.MyOrderListView.class).getCount() > 0);
        ListView offers = find(screen, com.fenlevex.common.utils.ui.MyOrderListView.class);
        settle();
        offers.performItemClick(offers.getChildAt(0), 0, 0);
        waitFor(() -> screen.findViewById(R.id.order_fields_listView) != null && screen.findViewById(R.id.order_fields_listView).isShown());
        ListView summary = (ListView) screen.findViewById(R.id.order_fields_listView);
        summary.setSelection(summary.getCount() - 1);   // scrolls down to the payment row
        // The ListView creates the payment row only once it scrolls into view.
        waitFor(() -> screen.findViewById(R.id.typeOfPaymentRow) != null && screen.findViewById(R.id.typeOfPaymentRow).isShown());
        screen.findViewById(R.id.typeOfPaymentRow).performClick();
        later();
        click(dialog(), App.getLocalizedText(R.string.acommodation_type_of_payment_with_credit_card));
        later();
        // The total is read here, because the summary page is left on the next click.
        String total = ((android.widget.TextView) summary.getRootView().findViewById(R.id.tv_rub)).getText().toString().trim();
        click(screen, App.getLocalizedText(R.string.pagehotelwelcome_continue));
        // The total is followed by " / ", so the check matches only this prefix.
        see(screen, App.getLocalizedText(R.string.my_room_service_itogo) + ": " + total + " / ");
        see(screen, App.getLocalizedText(R.string.acommodation_type_of_payment) + ": "
                + App.getLocalizedText(R.string.acommodation_type_of_payment_with_credit_card));
    }
}
