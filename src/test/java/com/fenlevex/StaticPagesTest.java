package com.fenlevex;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/** Static pages. */
public class StaticPagesTest extends AppTestBase {

    /** The drawer's "My agency" (the block with CMD MY_AGENCY) opens the agency page: its three rows' labels under its title. */
    @Test
    public void agencyPageOpensFromTheDrawer() throws Exception {
        open("My agency");
        // Checks both the fragment type and its labels, since the labels load after the page
        // opens.
        waitFor(() -> top() instanceof com.fenlevex.fragments.hotellist.AgencyInfoFragment
                && texts(screen()).containsAll(java.util.Arrays.asList("My agency", "About the agency", "Guides", "Agency services")));
    }

    /** A guest not logged in confirms the sign-in prompt, goes on to registration and opens the privacy policy there. */
    @Test
    public void privacyPolicyOpensFromRegistration() throws Exception {
        open("Quick check-in");
        // Without a login, the entry first asks the guest to sign in.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        click(dialog(), "OK");
        click(screen(), "Not registered yet? Sign up free");
        click(screen(), "I accept the privacy policy");
        waitFor(() -> texts(screen()).contains("Privacy policy"));
        assertTrue(((android.widget.TextView) screen().findViewById(R.id.privacyPolicyText)).getText().toString()
                .contains("WHAT THIS PRIVACY POLICY COVERS"));
    }
}
