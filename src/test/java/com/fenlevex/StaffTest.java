package com.fenlevex;

import android.content.Intent;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.scan_qr.BarcodeCaptureActivity;
import com.fenlevex.smack_messenger.SmackService;
import com.google.android.gms.vision.barcode.Barcode;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The staff work menu ("My work"), logged in as staff user 7. */
public class StaffTest extends AppTestBase {

    /** Discounts → Discount: a wrong code is refused; the guest's code gives the plan's discount for the bill and the share
     *  of it points may pay at this hour (the plan's 50%, 10:00-22:00), and the bill with points within it registers a
     *  check with that discount and those points, taken from the guest's; My bill then lists them. */
    @Test
    public void staffRegistersAGuestsBillAndSeesItInMyBill() throws Exception {
        // The default zone is global to the JVM, so it is saved here and restored in finally for
        // the other tests.
        TimeZone zone = TimeZone.getDefault();
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset puts the local clock at 16:mm, inside the plan's 10:00-22:00 points window.
        // UTC 10 gives GMT+06:00; UTC 1 gives 16-1-24, so GMT-09:00. The offset stays between -09
        // and +14.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 16 - hour - (hour < 2 ? 24 : 0))));   // 16:00 here
        try {
            logIn("staff@harbor.example", "staff123");
            open("My work");
            click(screen(), "Discounts");
            click(screen(), "Discount");
            waitFor(() -> screen().findViewById(R.id.hand_code) != null);
            EditText code = (EditText) screen().findViewById(R.id.hand_code);
            code.setText("HARBOR900-99");   // no guest of the plan: the server refuses it
            click(screen(), "Continue");
            // The refusal comes in a dialog, whose text is read only once it shows.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            waitFor(() -> texts(dialog()).contains("The discount could not be registered"));
            click(dialog(), "OK");
            code.setText("HARBOR900-3");
            click(screen(), "Continue");
            waitFor(() -> texts(screen()).containsAll(java.util.Arrays.asList("Anna Silva", "Available for the client 150")));
            ((EditText) screen().findViewById(R.id.summ_bills_layout).findViewById(R.id.editText)).setText("200");
            ((EditText) screen().findViewById(R.id.order_number_layout2).findViewById(R.id.editText)).setText("A-17");
            ((EditText) screen().findViewById(R.id.summ_to_pay_points_layout2).findViewById(R.id.editText)).setText("70");
            // This is 50% of the 200 bill, so points may pay at most 100.0 and the 70 entered fit.
            assertTrue(texts(screen()).toString(), texts(screen()).contains("Maximum for the guest 50% (100.0)"));
            // The plan's 10% of 200.
            assertEquals(java.util.Arrays.asList("Get a discount (10%)", "20.0р"), texts(screen().findViewById(R.id.add_points_layout)));
            // 200 less the 20.0 discount and the 70 points.
            assertEquals(java.util.Arrays.asList("Total to pay", "110.0р"), texts(screen().findViewById(R.id.summ_to_pay_all_layout2)));
            settle();
            View send = null;
            for (View v : screen().getTouchables()) {
                send = v.getId() == R.id.send_button ? v : send;   // the top page's button
            }
            send.performClick();
            waitFor(() -> texts(screen()).contains("The discount has been registered"));
            String stored = call("staff_transaction", "");   // the check the server stored: 70 points spent, 50 earned
            // BALANCE 130 = 150 available - 70 spent + 50 earned. DISCOUNT_AMOUNT 20 is 10% of
            // 200.
            assertTrue(stored, stored.contains("\"TYPE\":2,") && stored.contains("\"AMOUNT\":20,\"BALANCE\":130,")
                    && stored.contains("\"BALS\":70,\"BALS_AMOUNT\":50,\"DISCOUNT\":10,\"DISCOUNT_AMOUNT\":20,\"APPOINTMENT\":[{\"NAME\":\"Check\",\"VALUE\":\"A-17\"}]"));
            click(screen(), "My bill");
            waitFor(() -> texts(screen()).containsAll(java.util.Arrays.asList("-20.0", "Check", "Marco")));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Room booking's Services tab: "+" → Services starts ActivityForResult (request 1000) with the hotel's services
     *  section; the service picked there comes back to the booking page and shows as a row of its Services tab. */
    @Test
    public void serviceChosenOnItsOwnScreenJoinsTheBooking() throws Exception {
        logIn("member@harbor.example", "member123");
        // Set before start-up so the app loads hotel 123 and its menu.
        App.setDefaultHotelId(123);
        MainActivity activity = startApp();
        settle();
        // the page offers the hotel menu's second section; the seed's menu has only one, so one is added
        for (String json : new String[] {"{ID:1006,NAME:Services,TITLE:true}", "{ID:1007,NAME:'Airport transfer'}"}) {
            InfoBlock block = new InfoBlock();
            block.fromJson(new JSONObject(json));
            App.getDefaultHotel().getInfoBlocks().add(block);
        }
        openEntry("Room booking");
        View screen = screen();
        click(screen, "Search");
        // The offers come from the server, so the first is clicked only once the list has one.
        waitFor(() -> find(screen, com.fenlevex.common.utils.ui.MyOrderListView.class) != null
                && find(screen, com.fenlevex.common.utils.ui.MyOrderListView.class).getCount() > 0);
        ListView offers = find(screen, com.fenlevex.common.utils.ui.MyOrderListView.class);
        // Lays out the list so getChildAt(0) has a view to click.
        settle();
        offers.performItemClick(offers.getChildAt(0), 0, 0);
        waitFor(() -> top().getView() != null && texts(top().getView()).contains("Ask a question"));
        View page = top().getView();                             // the booking's page
        click(page.findViewById(R.id.fragment_pageinfo_top_tabs), "Services");
        android.view.ViewGroup menu = (android.view.ViewGroup) page.findViewById(R.id.menu);
        menu.getChildAt(menu.getChildCount() - 1).performClick();          // the menu's "+" button opens it
        page.findViewById(R.id.menu_item_share_discount_new).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        // Built from the parcelled intent, so the picker reads its extras as a separate activity
        // would.
        ActivityForResult picker = Robolectric.buildActivity(ActivityForResult.class, parcelled(started.intent)).setup().get();
        click(picker.getWindow().getDecorView(), "Airport transfer");
        // The original intent goes back with the result so Robolectric matches it to the recorded
        // request.
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(), parcelled(shadowOf(picker).getResultIntent()));
        see(page, "AIRPORT TRANSFER");
    }

    /** Discounts → Discount → Scan QR code (BarcodeCaptureActivity): no code leaves the page as it is;
     *  the guest's code (its QR holds {"CODE": ...}) is looked up and the guest's discount page opens. */
    @Test
    public void scannedDiscountCodeIsLookedUp() throws Exception {
        logIn("staff@harbor.example", "staff123");
        MainActivity activity = open("My work");
        click(screen(), "Discounts");
        click(screen(), "Discount");
        click(screen(), "Scan QR code");
        // With no code the scanner ends without data, and the page must stay as it was.
        scan(activity, null);
        later();
        assertFalse(texts(screen()).contains("Anna Silva"));
        // Not even an error dialog is shown for a missing code.
        assertEquals(null, ShadowDialog.getLatestDialog());
        click(screen(), "Scan QR code");
        scan(activity, "{\"CODE\":\"HARBOR900-3\"}");
        waitFor(() -> texts(screen()).containsAll(java.util.Arrays.asList("Anna Silva", "Available for the client 150")));
    }

    /** My work → Invite a client → Check in a client: tapping a guest asks for a scan (or, at random, opens the check
     *  at once); no code leaves the list; a scanned code opens the check page of the guest tapped (Lena, the second
     *  guest of the list, checked into room 302 here), and "Check in" ends on that guest's congratulations. */
    @Test
    public void scannedGuestOpensTheCheckInPage() throws Exception {
        // Puts guest 9 into room 302 of hotel 123 before the guest list is loaded.
        rest.checkIn("9", 123, 302);
        logIn("staff@harbor.example", "staff123");
        MainActivity activity = open("My work");
        startService(SmackService.class);                       // it loads the guest list
        // The list page reads the service's guests, so it is opened only once they have arrived.
        waitFor(() -> !SmackService.guests.isEmpty());
        click(screen(), "Invite a client");
        click(screen(), "Check in a client");
        // The app opens the check at once at random, so tapping repeats until a scan is asked.
        tapUntilScanAsked(activity, "Lena Berg");
        scan(activity, null);
        later();
        // "Hotel-Face" marks the check page, which a missing code must not open.
        assertFalse(texts(screen()).contains("Hotel-Face"));
        tapUntilScanAsked(activity, "Lena Berg");
        scan(activity, "{\"CODE\":\"HARBOR900-9\"}");
        see(screen(), "Hotel-Face");
        // The check page opens with this notice; it is dismissed before pressing Check in.
        waitFor(() -> texts(dialog()).contains("This email does not belong to a client"));
        ShadowDialog.getLatestDialog().dismiss();
        // These labels come from string resources and are looked up so the text matches the app's
        // language.
        click(screen(), App.getLocalizedText(R.string.staff_page_initialized_button));
        click(dialog(), App.getLocalizedText(R.string.dialog_caps_ok));
        see(screen(), "Lena Berg " + App.getLocalizedText(R.string.staff_page_congrat_initialized_guest));
    }

    /** Cleaning: a room of the list loaded at start and a pollution level picked, Start stores the task with them
     *  and runs the chronometer; Finish closes that task. */
    @Test
    public void cleaningTaskIsStartedThenFinished() throws Exception {
        logIn("staff@harbor.example", "staff123");
        open("My work");
        click(screen(), "Cleaning");
        click(screen(), "Room");
        click(dialog(), "101");
        View level = find(screen(), com.fenlevex.common.widget.RatingBarLinearLayout.class);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {   // a finger on the 4th of 10 half-stars
            // x at 35% of the width lies in the 4th tenth (30-40%), so level 4 is picked.
            level.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, level.getWidth() * 0.35f, 1, 0));
        }
        click(screen(), "Start");
        waitFor(() -> rest.tasks().size() == 1);
        String task = rest.tasks().get(0);
        assertTrue(task, task.contains("\"HOTEL_ROOM\":301,\"LVL_POLLUTION\":\"4\"") && !task.contains("DT_END"));   // "Heavy"
        waitFor(() -> {                                                  // the chronometer runs
            // Moves the main looper's clock 500 ms per poll so the chronometer ticks without real
            // waiting.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return texts(screen()).contains("00:01");
        });
        click(screen(), "Finish");
        waitFor(() -> rest.tasks().get(0).contains("DT_END"));
    }

    /** Help a client: room 101 picked, its guests come and the first, Anna, is checked; Reviews → Places then
     *  opens the hotel's places as Anna's pages; a review written on one is held under Anna (GUEST in the review requests). */
    @Test
    public void staffWritesForTheGuestOfARoom() throws Exception {
        logIn("staff@harbor.example", "staff123");
        open("My work");
        click(screen(), "Help a client");
        click(screen(), "Room");
        click(dialog(), "101");
        waitFor(() -> find(screen(), "Anna") != null);
        assertEquals(true, ((android.widget.RadioButton) find(screen(), "Anna")).isChecked());
        click(screen(), "Reviews");
        click(screen(), "Places");
        waitFor(() -> guestPage() != null && texts(screen()).contains("About the hotel"));
        assertEquals("3", guestPage().getSubtitle());
        click(screen(), "About the hotel");
        // Kept before navigation; later lookups go through this view while pages change above it.
        View screen = screen();
        waitFor(() -> top() instanceof com.fenlevex.fragments.info_page_fragment.InfoPageFragment);
        click(top().getView(), "Reviews");
        waitFor(() -> screen.findViewById(R.id.btn_add_opinion) != null && screen.findViewById(R.id.btn_add_opinion).isEnabled());
        settle();
        screen.findViewById(R.id.btn_add_opinion).performClick();
        click(screen, "Review");
        waitFor(() -> screen.findViewById(R.id.btn_cancel) != null && screen.findViewById(R.id.btn_cancel).isShown());
        // The send button sits in the same form as cancel; the loop climbs from cancel until an
        // ancestor holds it.
        View form = screen.findViewById(R.id.btn_cancel);
        while (form.findViewById(R.id.btn_send) == null) {
            form = (View) form.getParent();
        }
        ((EditText) form.findViewById(R.id.editText)).setText("Towels please");
        form.findViewById(R.id.btn_send).performClick();
        // Read back as Anna herself; the text appears with its space as '+'.
        waitFor(() -> callAs("guest@harbor.example", "guest123", "opinion_user", "FOR=hotel:123").contains("Towels+please"));   // Anna's
    }

    /** The first list page opened above the staff pages (the guest's places). */
    private com.fenlevex.fragments.PageContainerFragment guestPage() {
        // Scans pageStack from its start and returns the first InfosPageFragment, or null when
        // none is open.
        for (com.fenlevex.fragments.PageContainerFragment page : BaseActivity.pageStack) {
            if (page instanceof com.fenlevex.fragments.infoblocklist.InfosPageFragment) {
                return page;
            }
        }
        return null;
    }

    /** Taps the guest until the app asks for a scan; a check page opened at once instead is closed with Back. */
    private void tapUntilScanAsked(MainActivity activity, String guest) throws Exception {
        // At most 30 taps; the test fails if no scan is asked by then.
        for (int i = 0; i < 30; i++) {
            click(screen(), guest);
            // Either the scanner was asked for or the check page opened at once.
            waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null || texts(screen()).contains("Hotel-Face"));
            // Peek leaves the request queued for scan() to take.
            if (shadowOf(activity).peekNextStartedActivityForResult() != null) {
                return;
            }
            // The check page opens with a dialog that must go before Back reaches the page.
            ShadowDialog.getLatestDialog().dismiss();
            settle();
            activity.onBackPressed();
            waitFor(() -> !texts(screen()).contains("Hotel-Face"));
        }
        org.junit.Assert.fail("no scan asked");
    }

    /** Runs the scanner the app asked for as Android does, with the code in front of the camera (or none), and hands its answer back. */
    private static void scan(MainActivity activity, String code) {
        // Consumes the request, so the next scan() sees only a newer one.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BarcodeCaptureActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Set only around setup(), where the scanner reads it, and cleared right after so later
        // scanners see no code.
        BarcodeCaptureActivity.scanned = code == null ? null : new Barcode(code, code);
        BarcodeCaptureActivity scanner = Robolectric.buildActivity(BarcodeCaptureActivity.class, parcelled(asked.intent)).setup().get();
        BarcodeCaptureActivity.scanned = null;
        Intent data = shadowOf(scanner).getResultIntent();
        // No code leaves no result intent, so null is passed on rather than parcelled.
        shadowOf(activity).receiveResult(asked.intent, shadowOf(scanner).getResultCode(), data == null ? null : parcelled(data));
    }

    /** The intent as the other activity gets it: written to a parcel and read back. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewound so reading starts at the first byte written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Extras are read with the test's class loader so the app's Parcelable classes resolve.
        copy.setExtrasClassLoader(StaffTest.class.getClassLoader());
        return copy;
    }
}
