package com.fenlevex;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartupTest extends AppTestBase {

    /** With a hotel chosen, start-up loads its menu blocks into the drawer, beside the fixed entries. */
    @Test
    public void hotelMenuLoadsIntoTheDrawer() throws Exception {
        // Set before start-up so the drawer gets hotel 123's blocks.
        App.setDefaultHotelId(123);
        startApp().openDrawer(true);
        // The menu loads after start, so the check waits for one of its blocks.
        waitFor(() -> texts(drawerList()).contains("Room service"));
        assertTrue(texts(drawerList()).containsAll(java.util.Arrays.asList("Places", "About the hotel", "Restaurant Mar Azul", "Settings", "Profile")));
    }

    /** A drawer entry picked soon after the last page change is shown, not dropped with the pages it replaces. */
    @Test
    public void entryPickedSoonAfterAnotherIsShown() throws Exception {
        open("Settings");
        click(screen(), "Personalization");
        MainActivity.instance.openDrawer(true);
        // Picked right after Personalization opened; a page must still end up on the stack.
        tap(drawerList(), "Places");
        waitFor(() -> !BaseActivity.pageStack.isEmpty());
    }
}
