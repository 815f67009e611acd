package com.fenlevex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.data.ItemView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlacesTest extends AppTestBase {

    /** Job 2: the drawer's "Places" lists the hotels; picking one (and confirming) makes it the hotel and shows its welcome page. */
    @Test
    public void pickedHotelBecomesTheHotelAndIsWelcomed() throws Exception {
        App.setDefaultHotelId(124);
        MainActivity activity = startApp();
        View screen = activity.getWindow().getDecorView();
        String welcome = App.getLocalizedText(R.string.pageplacewelcome_title);
        waitFor(() -> texts(screen).containsAll(Arrays.asList(welcome, "Seaview Inn")));
        activity.openDrawer(true);
        settle(activity);
        tap(drawerList(), "Places");
        waitFor(() -> row(screen, "Harbor Crest Resort, 5*") != null);
        assertTrue(texts(screen).contains("Seaview Inn"));
        row(screen, "Harbor Crest Resort, 5*").performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> texts(screen).containsAll(Arrays.asList(welcome, "Harbor Crest Resort, 5*")) && row(screen, "Seaview Inn") == null);
        assertEquals(123L, (long) App.getDefaultHotel().getId());
    }

    /** Waits out the 0.6 s after a page change in which the app ignores a new page (BaseActivity.onPageChanged), as a user's next tap does. */
    static void settle(MainActivity activity) throws Exception {
        while (activity.lastNavTime != null && System.currentTimeMillis() - activity.lastNavTime <= 600) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The shown text view that shows exactly the text. */
    static android.widget.TextView viewWithText(View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown() && text.equals(((android.widget.TextView) view).getText().toString())) {
            return (android.widget.TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.TextView found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (an ItemView) that shows the text. */
    static View row(View view, String text) {
        if (view instanceof ItemView && view.isShown() && texts(view).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
