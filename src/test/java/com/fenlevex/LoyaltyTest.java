package com.fenlevex;

import org.junit.Test;

public class LoyaltyTest extends AppTestBase {

    /** Job 16: My world -> Points and discounts lists the guest's loyalty plan (marketing_get_my): its place and points. */
    @Test
    public void pointsAndDiscounts() throws Exception {
        App.setDefaultHotelId(123);
        MainActivity app = startApp();
        AccountTest.logIn(this, app, "guest@harbor.example", "guest123");
        app.openDrawer(true);
        tap(drawerList(), "My world");
        String entry = App.getLocalizedText(R.string.my_world_my_points_discounts);
        waitFor(() -> NewsTest.listOf(AccountTest.top().getView()) != null && texts(AccountTest.top().getView()).contains(entry));
        AccountTest.settle(this, app);
        NewsTest.tapRow(NewsTest.listOf(AccountTest.top().getView()), entry);
        waitFor(() -> texts(AccountTest.top().getView()).containsAll(java.util.Arrays.asList("ABOUT THE HOTEL", "50")));
    }
}
