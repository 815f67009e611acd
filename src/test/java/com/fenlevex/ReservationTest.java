package com.fenlevex;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import static com.fenlevex.RequestLayerTest.click;
import static com.fenlevex.RequestLayerTest.find;
import static com.fenlevex.RequestLayerTest.later;
import static com.fenlevex.RequestLayerTest.see;

/** Jobs 8 (my table reservations) and 9 (book a room, up to the payment page). */
public class ReservationTest extends AppTestBase {

    /** Job 8: "My reservations" lists the guest's table reservation from the server (E32), with its sum. */
    @Test
    public void myReservationsListsTheTableReservation() throws Exception {
        App.setDefaultHotelId(123);
        MainActivity activity = startApp();
        RequestLayerTest.logIn(this, activity, "guest@harbor.example", "guest123");
        RequestLayerTest.openEntry(this, activity, "My reservations");
        View screen = activity.getWindow().getDecorView();
        see(this, screen, "Restaurant Mar Azul");
        see(this, screen, "12.12.2026, 20:00");
        see(this, screen, "Sum 4000р./100$");
    }

    /** Job 9: a member books a room: search, pick the offer, pay by card; the payment page shows the booking's total. */
    @Test
    public void roomBookingReachesThePaymentPage() throws Exception {
        App.setDefaultHotelId(123);
        MainActivity activity = startApp();
        RequestLayerTest.logIn(this, activity, "member@harbor.example", "member123");
        RequestLayerTest.openEntry(this, activity, "Room booking");
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> screen.findViewById(R.id.send_button) != null && screen.findViewById(R.id.send_button).isShown());
        RequestLayerTest.settle(this, activity);
        screen.findViewById(R.id.send_button).performClick();
        waitFor(() -> find(screen, com.fenlevex.common.utils.ui.MyOrderListView.class) != null
                && find(screen, com.fenlevex.common.utils.ui.MyOrderListView.class).getCount() > 0);
        ListView offers = find(screen, com.fenlevex.common.utils.ui.MyOrderListView.class);
        RequestLayerTest.settle(this, activity);
        offers.performItemClick(offers.getChildAt(0), 0, 0);
        waitFor(() -> screen.findViewById(R.id.order_fields_listView) != null && screen.findViewById(R.id.order_fields_listView).isShown());
        ListView summary = (ListView) screen.findViewById(R.id.order_fields_listView);
        summary.setSelection(summary.getCount() - 1);   // scrolls down to the payment row
        waitFor(() -> screen.findViewById(R.id.typeOfPaymentRow) != null && screen.findViewById(R.id.typeOfPaymentRow).isShown());
        screen.findViewById(R.id.typeOfPaymentRow).performClick();
        later();
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(dialog, App.getLocalizedText(R.string.acommodation_type_of_payment_with_credit_card));
        later();
        String total = ((android.widget.TextView) summary.getRootView().findViewById(R.id.tv_rub)).getText().toString().trim();
        RequestLayerTest.settle(this, activity);
        click(screen, App.getLocalizedText(R.string.pagehotelwelcome_continue));
        see(this, screen, App.getLocalizedText(R.string.my_room_service_itogo) + ": " + total + " / ");
        see(this, screen, App.getLocalizedText(R.string.acommodation_type_of_payment) + ": "
                + App.getLocalizedText(R.string.acommodation_type_of_payment_with_credit_card));
    }
}
