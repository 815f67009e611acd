package com.fenlevex;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.fenlevex.api.AuthTask;
import com.fenlevex.data.DialogParametr;
import com.fenlevex.data.User2;
import com.fenlevex.notification_web_socket.NotificationWebSocketServiceNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: settings, reached from the drawer's "Settings" entry. Also holds the helpers of t4's tests. */
public class SettingsTest extends AppTestBase {

    /** Logs in through the app's own AuthTask (which saves the session). */
    static void logIn(AppTestBase test, String email, String password) throws Exception {
        User2 user = new User2();
        user.setPassword(password);
        user.setAuthName(email);
        App.getApiClient().execute(new AuthTask(user));
        test.waitFor(App::isLoggedIn);
    }

    /** Starts the app on hotel 123, waits until start-up has settled, and taps the drawer entry. */
    static MainActivity open(AppTestBase test, String entry) throws Exception {
        App.setDefaultHotelId(123);
        MainActivity activity = test.startApp();
        activity.openDrawer(true);
        test.waitFor(() -> texts(test.drawerList()).contains(entry));
        // the app ignores a second navigation within 600 ms of the start page being shown
        test.waitFor(() -> activity.lastNavTime != null && System.currentTimeMillis() - activity.lastNavTime > 600);
        test.tap(test.drawerList(), entry);
        return activity;
    }

    /** Waits until the screen shows the text, then taps it as a finger does (its list row or clickable parent). */
    static void click(AppTestBase test, View root, String text) throws Exception {
        try {
            test.waitFor(() -> find(root, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        settle(test);
        for (View c = find(root, text); c.getParent() instanceof View; c = (View) c.getParent()) {
            if (c.hasOnClickListeners()) {
                c.performClick();
                return;
            }
            if (c.getParent() instanceof RecyclerView) {
                test.tap((RecyclerView) c.getParent(), text);
                return;
            }
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int position = list.getPositionForView(c);
                list.performItemClick(c, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        fail("nothing to tap at " + text);
    }

    /** Waits as a user does before the next tap: the app ignores a navigation within 600 ms of the last one. */
    static void settle(AppTestBase test) throws Exception {
        test.waitFor(() -> MainActivity.instance.lastNavTime == null || System.currentTimeMillis() - MainActivity.instance.lastNavTime > 600);
    }

    /** The first shown view of the type under the view. */
    static <T extends View> T find(View view, Class<T> type) {
        if (!view.isShown()) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View screen(MainActivity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Language: the list comes from the server (E9); the one picked is saved, and the settings show it. */
    @Test
    public void languagePickedInSettingsIsApplied() throws Exception {
        MainActivity activity = open(this, "Settings");
        click(this, screen(activity), "Personalization");
        click(this, screen(activity), "Language");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(this, dialog, "Русский");
        waitFor(() -> "ru".equals(App.getInstance2().getDefaultLanguage().getCode()));
        activity.onBackPressed();
        click(this, screen(activity), "Personalization");
        waitFor(() -> texts(screen(activity)).contains("Русский"));
    }

    /** Notifications: "New points" switched off (and the page opened again) keeps the points popup away, not the discount's. */
    @Test
    public void notificationSwitchedOffKeepsItsPopupAway() throws Exception {
        logIn(this, "guest@harbor.example", "guest123");
        MainActivity activity = open(this, "Settings");
        click(this, screen(activity), "Notifications");
        waitFor(() -> find(screen(activity), "New points") != null);
        View row = find(screen(activity), "New points");
        while (find(row, Switch.class) == null) row = (View) row.getParent();
        find(row, Switch.class).performClick();
        activity.onBackPressed();
        click(this, screen(activity), "Notifications");
        waitFor(() -> find(screen(activity), "New points") != null);

        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        while (!NotificationWebSocketServiceNew.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        NotificationWebSocketServiceNew push = Robolectric.buildService(NotificationWebSocketServiceNew.class, started).create().get();
        List<String> popups = new ArrayList<>();
        try {
            long connected = System.currentTimeMillis() + 1000;   // the port's answer, then the connection
            waitFor(() -> System.currentTimeMillis() > connected);
            String staff = CartTest.server(rest, "auth", "&AUTH_NAME=staff@harbor.example&PASSWORD=staff123").getString("AUTH_HASH");
            CartTest.server(rest, "check_add", "&AUTH_HASH=" + staff + "&CODE=HARBOR900-3&INTERNAL_NUM=A-3&AMOUNT=200");
            long until = System.currentTimeMillis() + 2000;   // the discount's popup, and time for one of points
            waitFor(() -> {
                for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                    if (PopupMessageActivity.class.getName().equals(next.getComponent().getClassName())) {
                        popups.add(((DialogParametr) next.getParcelableExtra("dialog_paramentr")).getTitle().toString().trim());
                    }
                }
                return !popups.isEmpty() && System.currentTimeMillis() > until;
            });
        } finally {
            push.onDestroy();
        }
        assertEquals(Collections.singleton("You have received a discount 20р"), new HashSet<>(popups));
    }

    /** Currency: the currency picked and its rate give the cart's prices, after the hotel's own. */
    @Test
    public void currencyPickedChangesThePricesShown() throws Exception {
        logIn(this, "guest@harbor.example", "guest123");
        CartTest.server(rest, "cart_set", "&FOR=701&COUNT=1");
        MainActivity activity = open(this, "Settings");
        click(this, screen(activity), "Currency");
        click(this, screen(activity), "Select currency");
        click(this, screen(activity), "My currency");
        click(this, ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Euro");
        activity.onBackPressed();
        click(this, screen(activity), "Exchange rates");
        click(this, screen(activity), "My rates");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.direct_input)).setText("2");
        click(this, dialog, "Save");
        activity.openDrawer(true);
        settle(this);
        tap(drawerList(), "My cart");
        waitFor(() -> texts(screen(activity)).contains("8.5€/17.0€"));
    }
}
