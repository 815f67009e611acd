package com.fenlevex;

import android.view.View;

import org.junit.Test;



/** Jobs 7 (my orders) and 11 (room service): drawer entries of a logged-in, checked-in guest. */
public class MyOrdersTest extends AppTestBase {

    /** Job 7: an order the guest placed shows in "My orders" with its number. */
    @Test
    public void myOrdersListsThePlacedOrder() throws Exception {
        App.setDefaultHotelId(123);
        MainActivity activity = startApp();
        RequestLayerTest.logIn(this, activity, "guest@harbor.example", "guest123");
        RequestLayerTest.call(rest, "cart_set", "FOR=711&COUNT=2");
        String order = RequestLayerTest.call(rest, "order_add", "ORDER%5BKOMMENTARII%5D=hi");
        String groupId = order.replaceAll(".*\"GROUP_ID\":(\\d+).*", "$1");
        RequestLayerTest.openEntry(this, activity, "My orders");
        View screen = activity.getWindow().getDecorView();
        RequestLayerTest.see(this, screen, groupId);
    }

    /** Job 11: the room-service entry checks the guest in (E7) and opens the room-service block's list. */
    @Test
    public void roomServiceOpensItsBlockList() throws Exception {
        App.setDefaultHotelId(123);
        MainActivity activity = startApp();
        RequestLayerTest.logIn(this, activity, "guest@harbor.example", "guest123");
        RequestLayerTest.openEntry(this, activity, "Room service");
        View screen = activity.getWindow().getDecorView();
        RequestLayerTest.see(this, screen, "In-room dining");
    }
}
