package com.fenlevex;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenlevex.api.AuthTask;
import com.fenlevex.data.User2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.fail;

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
}
