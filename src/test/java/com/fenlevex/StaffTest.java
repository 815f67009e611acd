package com.fenlevex;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.fenlevex.SettingsTest.click;
import static com.fenlevex.SettingsTest.screen;
import static com.fenlevex.SettingsTest.settle;

/** Job 21: the staff work menu ("My work"), logged in as staff user 7. */
public class StaffTest extends AppTestBase {

    /** Discounts → Discount: a wrong code is refused; the guest's code (E58) and bill (E59) register a check; My bill (E57) then lists its points. */
    @Test
    public void staffRegistersAGuestsBillAndSeesItInMyBill() throws Exception {
        App.setDefaultHotelId(123);
        SettingsTest.logIn(this, "staff@harbor.example", "staff123");
        MainActivity activity = SettingsTest.open(this, "My work");
        click(this, screen(activity), "Discounts");
        click(this, screen(activity), "Discount");
        waitFor(() -> screen(activity).findViewById(R.id.hand_code) != null);
        EditText code = (EditText) screen(activity).findViewById(R.id.hand_code);
        code.setText("HARBOR900-99");   // no guest of the plan: the server refuses it
        click(this, screen(activity), "Continue");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("The discount could not be registered"));
        click(this, ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        code.setText("HARBOR900-3");
        click(this, screen(activity), "Continue");
        waitFor(() -> texts(screen(activity)).containsAll(java.util.Arrays.asList("Anna Silva", "Available for the client 150")));
        ((EditText) screen(activity).findViewById(R.id.summ_bills_layout).findViewById(R.id.editText)).setText("200");
        ((EditText) screen(activity).findViewById(R.id.order_number_layout2).findViewById(R.id.editText)).setText("A-17");
        settle(this);
        View send = null;
        for (View v : screen(activity).getTouchables()) {
            send = v.getId() == R.id.send_button ? v : send;   // the top page's button
        }
        send.performClick();
        waitFor(() -> texts(screen(activity)).contains("The discount has been registered"));
        click(this, screen(activity), "My bill");
        waitFor(() -> texts(screen(activity)).containsAll(java.util.Arrays.asList("+50.0", "Check", "Marco")));
    }
}
