package com.fenlevex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.fenlevex.data.ItemView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PlacesTest extends AppTestBase {

    /** The drawer's "Places" lists the hotels; picking one (and confirming) makes it the hotel and shows its welcome page. */
    @Test
    public void pickedHotelBecomesTheHotelAndIsWelcomed() throws Exception {
        // Hotel 124 is "Seaview Inn", so the app starts on its welcome page.
        App.setDefaultHotelId(124);
        MainActivity activity = startApp();
        View screen = screen();
        String welcome = App.getLocalizedText(R.string.pageplacewelcome_title);
        waitFor(() -> texts(screen).containsAll(Arrays.asList(welcome, "Seaview Inn")));
        openEntry("Places");
        waitFor(() -> row(screen, "Harbor Crest Resort, 5*") != null);
        assertTrue(texts(screen).contains("Seaview Inn"));
        row(screen, "Harbor Crest Resort, 5*").performClick();
        // Picking a hotel only asks for confirmation. The hotel changes on the positive button.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Seaview Inn's row is gone once the places list is left.
        waitFor(() -> texts(screen).containsAll(Arrays.asList(welcome, "Harbor Crest Resort, 5*")) && row(screen, "Seaview Inn") == null);
        // "Harbor Crest Resort, 5*" has id 123.
        assertEquals(123L, (long) App.getDefaultHotel().getId());
    }

    /** With no hotel chosen yet the app starts on the places list, which the loading mask no longer covers. */
    @Test
    public void withoutAHotelTheAppStartsOnThePlaces() throws Exception {
        // No default hotel is set here.
        MainActivity activity = startApp();
        waitFor(() -> row(screen(), "Harbor Crest Resort, 5*") != null);
        assertFalse(activity.findViewById(R.id.globalmask).isShown());
    }

    /** The list row (an ItemView) that shows the text. */
    private View row(View view, String text) {
        // Returns the first ItemView holding the text, or null.
        return all(view, ItemView.class).stream().filter(r -> texts(r).contains(text)).findFirst().orElse(null);
    }
}
