package com.fenlevex;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;



/** My orders and room service: drawer entries of a logged-in, checked-in guest. */
public class MyOrdersTest extends AppTestBase {

    /** An order the guest placed shows in "My orders" with its number, date, delivery place and time. */
    @Test
    public void myOrdersListsThePlacedOrder() throws Exception {
        logIn("guest@harbor.example", "guest123");
        // The cart needs an item, or order_add has nothing to order.
        call("cart_set", "FOR=711&COUNT=2");
        // The form fields are URL-encoded: %5B and %5D are the brackets of ORDER[...], %3A the
        // colon of 19:30.
        String order = call("order_add", "ORDER%5BMESTO_DOSTAVKI%5D=Terrace&ORDER%5BVREMYA_DOSTAVKI%5D=19%3A30");
        // If GROUP_ID is absent, replaceAll leaves the whole response, and the see() below fails.
        String groupId = order.replaceAll(".*\"GROUP_ID\":(\\d+).*", "$1");
        open("My orders");
        View screen = screen();
        see(screen, groupId);
        // Place and time are shown with a leading space after their labels.
        assertEquals(" Terrace", ((TextView) screen.findViewById(R.id.tv_place)).getText().toString());
        assertEquals(" 19:30", ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
        // The order is dated today, in the dd.MM.yyyy form.
        assertTrue(((TextView) screen.findViewById(R.id.tv_date)).getText().toString()
                .startsWith(" " + new java.text.SimpleDateFormat("dd.MM.yyyy").format(new java.util.Date())));
    }

    /** The room-service entry checks the guest in and opens the room-service block's list. */
    @Test
    public void roomServiceOpensItsBlockList() throws Exception {
        logIn("guest@harbor.example", "guest123");
        open("Room service");
        see(screen(), "In-room dining");
    }
}
