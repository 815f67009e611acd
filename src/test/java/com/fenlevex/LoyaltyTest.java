package com.fenlevex;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenlevex.fragments.info_page_fragment.InfoPageFragment;
import com.fenlevex.fragments.staff.DiscountFragment;
import com.fenlevex.services.MyFollowersRequestService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoyaltyTest extends AppTestBase {

    /** Logs the guest in and opens My world -> Points and discounts. */
    private MainActivity openPoints() throws Exception {
        logIn("guest@harbor.example", "guest123");
        MainActivity app = open("My world");
        click(screen(), App.getLocalizedText(R.string.my_world_my_points_discounts));
        return app;
    }

    /** Opens Points and discounts, then the plan's card: its Discounts tab. */
    private MainActivity openPlan() throws Exception {
        MainActivity app = openPoints();
        // The plan's card text appears only once marketing_get_my has answered.
        waitFor(() -> texts(top().getView()).contains("ABOUT THE HOTEL"));
        settle();
        tap(find(top().getView(), RecyclerView.class), "ABOUT THE HOTEL");   // the plan's card
        // The card is opened only when the info page is on top and its history layout is shown,
        // not merely inflated.
        waitFor(() -> top() instanceof InfoPageFragment && top().getView().findViewById(R.id.history_transaction_layout) != null
                && top().getView().findViewById(R.id.history_transaction_layout).isShown());
        return app;
    }

    /** The page on top, once it has its views. */
    private View page() throws Exception {
        // A fragment just put on top has no view until it is created.
        waitFor(() -> top().getView() != null);
        return top().getView();
    }

    /** The plan's card opens its Discounts tab. The points history lists the server's transactions
     *  (marketing_my_transaction) and a row opens its details; "Read more" shows the plan's terms; sharing shows the
     *  guest's code (marketing_get_code) and hands it on, and while it is shown the team is polled: a friend who joins
     *  with the code shows up in the team (marketing_my_followers). */
    @Test
    public void planHistoryShareAndTeam() throws Exception {
        MainActivity app = openPlan();
        View plan = top().getView();
        click(plan, "Transactions history");
        see(plan, "Welcome bonus");
        // The two rows, +100.0 and +50.0, add up to the 150 shown.
        assertTrue(texts(plan).containsAll(Arrays.asList("Spa bill", "+50.0", "+100.0", "150")));

        click(plan, "Welcome bonus");
        see(page(), "Points transactions №501");
        assertTrue(texts(page()).containsAll(Arrays.asList("+100.0", "Welcome bonus")));
        // Let the details page finish opening before going back, or the back press can act on the
        // wrong page.
        settle();
        app.onBackPressed();
        click(plan, "Read more");
        see(page(), "Collect points with every bill and share your code with friends.");
        settle();
        app.onBackPressed();

        settle();
        // The share entry sits in the popup menu opened by the ImageButton inside R.id.menu.
        find(plan.findViewById(R.id.menu), ImageButton.class).performClick();
        plan.findViewById(R.id.menu_item_share_discount_new).performClick();
        View screen = screen();
        see(screen, "HARBOR900-3");
        click(screen, "HARBOR900-3");
        // Sharing starts a chooser; the code travels as EXTRA_TEXT of the intent wrapped under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals("HARBOR900-3", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Another user joins with the guest's code on the server, so the next poll has a new team
        // member.
        callAs("member@harbor.example", "member123", "marketing_followers", "CODE=HARBOR900-3");
        // The followers poller is started by hand; it must be stopped in the finally block even
        // when the wait fails, or it keeps polling.
        MyFollowersRequestService poller = startService(MyFollowersRequestService.class);
        try {
            View team = plan.findViewById(R.id.levelsAvatarsLayout);
            waitFor(() -> texts(team).contains("Lena"));
        } finally {
            poller.onDestroy();
        }
    }

    /** My world -> Points and discounts lists the guest's loyalty plan (marketing_get_my): its place and points.
     *  The list's "get a new discount" button opens the code form for a discount (marketing_followers); the plan's code,
     *  which the guest already holds, is answered "already have". */
    @Test
    public void newDiscountByCode() throws Exception {
        openPoints();
        waitFor(() -> texts(top().getView()).containsAll(Arrays.asList("ABOUT THE HOTEL", "50")));
        settle();
        View list = top().getView();
        find(list.findViewById(R.id.menu), ImageButton.class).performClick();
        list.findViewById(R.id.menu_item_share_discount).performClick();
        waitFor(() -> top() instanceof DiscountFragment && page().findViewById(R.id.hand_code) != null);
        ((EditText) page().findViewById(R.id.hand_code)).setText("HARBOR900");
        // HARBOR900 is the code of the plan the guest already holds, so the server answers
        // "already have".
        page().findViewById(R.id.send_button).performClick();
        String already = App.getLocalizedText(R.string.alert_discount_already_have);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(dialog()).stream().anyMatch(t -> t.contains(already)));
    }

    /** The points history takes sign and column from each transaction's TYPE: a check that spent more points than it
     *  earned (80 spent, 50 earned) is an expense, the reward for a friend's bill (5% of 200) an income. */
    @Test
    public void historySignsFollowTheType() throws Exception {
        // The member joins with the guest's code first, so the later bill on HARBOR900-9 counts as
        // a friend's bill.
        callAs("member@harbor.example", "member123", "marketing_followers", "CODE=HARBOR900-3");
        // 80 points spent against 50 earned gives an expense of 50 - 80 = -30.0.
        callAs("staff@harbor.example", "staff123", "check_add", "CODE=HARBOR900-3&INTERNAL_NUM=A-3&AMOUNT=200&AMOUNT_BALS=80");
        // A friend's bill of 200 rewards the guest 5%: +10.0.
        callAs("staff@harbor.example", "staff123", "check_add", "CODE=HARBOR900-9&INTERNAL_NUM=A-4&AMOUNT=200");
        openPlan();
        View plan = top().getView();
        click(plan, "Transactions history");
        // The column is told apart by view id: historyExpanseSum for expenses, historyIncomingSum
        // for income.
        waitFor(() -> all(plan, TextView.class).stream().anyMatch(v -> v.getId() == R.id.historyExpanseSum && v.getText().toString().equals("-30.0"))
                && all(plan, TextView.class).stream().anyMatch(v -> v.getId() == R.id.historyIncomingSum && v.getText().toString().equals("+10.0")));
    }
}
