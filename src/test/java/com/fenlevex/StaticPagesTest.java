package com.fenlevex;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.fenlevex.SettingsTest.click;
import static com.fenlevex.SettingsTest.screen;
import static org.junit.Assert.assertTrue;

/** Job 25: static pages. */
public class StaticPagesTest extends AppTestBase {

    /** The drawer's "My agency" (the block with CMD MY_AGENCY) opens the agency page. */
    @Test
    public void agencyPageOpensFromTheDrawer() throws Exception {
        SettingsTest.open(this, "My agency");
        waitFor(() -> AccountTest.top() instanceof com.fenlevex.fragments.hotellist.AgencyInfoFragment);
    }

    /** A guest not logged in confirms the sign-in prompt, goes on to registration and opens the privacy policy there. */
    @Test
    public void privacyPolicyOpensFromRegistration() throws Exception {
        MainActivity activity = SettingsTest.open(this, "Quick check-in");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        click(this, ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        click(this, screen(activity), "Not registered yet? Sign up free");
        click(this, screen(activity), "I accept the privacy policy");
        waitFor(() -> texts(screen(activity)).contains("Privacy policy"));
        assertTrue(((android.widget.TextView) screen(activity).findViewById(R.id.privacyPolicyText)).getText().toString()
                .contains("WHAT THIS PRIVACY POLICY COVERS"));
    }

    /** The agency page (a MY_AGENCY block opens it from the drawer) shows its three rows' labels under its title. */
    @Test
    public void agencyPageShowsItsRows() throws Exception {
        App.setDefaultHotelId(123);
        MainActivity activity = startApp();
        RequestLayerTest.settle(this, activity);
        activity.showFragment(new com.fenlevex.fragments.hotellist.AgencyInfoFragment());   // as MenuNavigator.openPlanFragment does
        waitFor(() -> texts(screen(activity)).containsAll(java.util.Arrays.asList("My agency", "About the agency", "Guides", "Agency services")));
    }
}
