package com.fenlevex;

import com.fenlevex.api.AuthTask;
import com.fenlevex.data.User2;
import com.fenlevex.stubs.RestServer;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The request layer: re-login on AUTH_STATUS:false, and the login parser's error text. */
public class RequestLayerTest extends AppTestBase {

    /** Logs in as a user does: the drawer's Profile entry opens the login page; email, password, Enter. */
    static void logIn(AppTestBase test, MainActivity activity, String email, String password) throws Exception {
        openEntry(test, activity, "Profile");
        View screen = activity.getWindow().getDecorView();
        test.waitFor(() -> screen.findViewById(R.id.login_button) != null && screen.findViewById(R.id.login_button).isShown());
        ((android.widget.EditText) screen.findViewById(R.id.login_email_phone_edit_text)).setText(email);
        ((android.widget.EditText) screen.findViewById(R.id.login_password_edit_text)).setText(password);
        screen.findViewById(R.id.login_button).performClick();
        test.waitFor(App::isLoggedIn);
        settle(test, activity);
    }

    /** Calls the stand-in REST server directly as another user (for setting up server data). */
    static String callAs(RestServer rest, String email, String password, String method, String query) throws Exception {
        String session = get(rest.baseUrl() + "/api/auth?AUTH_NAME=" + email + "&PASSWORD=" + password);
        return get(rest.baseUrl() + "/api/" + method + "?AUTH_HASH=" + session.replaceAll(".*\"AUTH_HASH\":\"(\\w+)\".*", "$1") + "&" + query);
    }

    /** Calls the stand-in REST server directly, as the logged-in user (for setting up server data). */
    static String call(RestServer rest, String method, String query) throws Exception {
        return get(rest.baseUrl() + "/api/" + method + "?AUTH_HASH=" + App.getUser2().getAuthHash() + "&" + query);
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Waits until the screen shows the text; on time-out says what it shows instead. */
    static void see(AppTestBase test, android.view.View screen, String text) throws Exception {
        try {
            test.waitFor(() -> texts(screen).stream().anyMatch(s -> s.contains(text)));
        } catch (AssertionError e) {
            throw new AssertionError("'" + text + "' not shown in " + texts(screen));
        }
    }

    /** The first view under root of the class (breadth-first), or null. */
    static <T extends View> T find(View root, Class<T> type) {
        java.util.ArrayDeque<View> queue = new java.util.ArrayDeque<>(java.util.List.of(root));
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (type.isInstance(v) && v.isShown()) {
                return type.cast(v);
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    queue.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        return null;
    }

    /** Clicks the shown view under root that shows the text. */
    static void click(View root, String text) {
        for (TextView v : all(root, TextView.class)) {
            if (v.getText().toString().equals(text)) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no view shows " + text + " in " + texts(root));
    }

    static <T extends View> java.util.List<T> all(View root, Class<T> type) {
        java.util.List<T> out = new java.util.ArrayList<>();
        if (root.isShown() && type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** Waits until loading is over and out the screens' guard against double taps (a page opened 0.12-0.6 s after the last is dropped). */
    static void settle(AppTestBase test, BaseActivity activity) throws Exception {
        View mask = activity.findViewById(R.id.globalmask);
        test.waitFor(() -> mask.getVisibility() != View.VISIBLE && activity.lastNavTime != null && System.currentTimeMillis() - activity.lastNavTime > 650);
    }

    /** Opens the drawer entry as a user does, once the hotel's menu shows it. */
    static void openEntry(AppTestBase test, MainActivity activity, String title) throws Exception {
        activity.openDrawer(true);
        test.waitFor(() -> test.texts(test.drawerList()).contains(title));
        settle(test, activity);
        test.tap(test.drawerList(), title);
    }

    /** Lets the main looper's clock run on (for the screens' delayed steps). */
    static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** An expired session (AUTH_STATUS:false) is renewed with the saved password and the request is answered;
     *  a wrong password or an unknown user gives the login parser's error text and no session. */
    @Test
    public void expiredSessionIsRenewedAndLoginErrorsAreExplained() throws Exception {
        App.setDefaultHotelId(123);
        logIn(this, startApp(), "guest@harbor.example", "guest123");
        call(rest, "cart_set", "FOR=711&COUNT=1");
        call(rest, "order_add", "");
        String hash = App.getUser2().getAuthHash();
        App.getInstance2().getDefaultPrefs().edit().putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.authhash", "expired").commit();
        java.util.List<Object> answers = new java.util.ArrayList<>();
        com.fenlevex.api.OrderListRequest orders = new com.fenlevex.api.OrderListRequest();
        orders.setCallback(new com.fenlevex.api.ResponseCallback<Object>() {
            public void onSuccess(com.fenlevex.api.TypedApiRequest<Object> request, Object result) { answers.add(result); }
            public void onError(com.fenlevex.api.TypedApiRequest<Object> request) { answers.add("error"); }
        });
        App.getApiClient().execute(orders);
        waitFor(() -> !answers.isEmpty());
        assertEquals(hash, App.getUser2().getAuthHash());
        assertEquals(1, ((java.util.List<?>) answers.get(0)).size());

        User2 wrong = new User2();
        wrong.setAuthName("guest@harbor.example");
        wrong.setPassword("guest124");
        AuthTask badPassword = new AuthTask(wrong);
        User2 nobody = new User2();
        nobody.setAuthName("nobody@harbor.example");
        nobody.setPassword("x");
        AuthTask unknownUser = new AuthTask(nobody);
        App.getApiClient().execute(badPassword);
        waitFor(() -> badPassword.getPath() != null);
        App.getApiClient().execute(unknownUser);                      // same key: one login at a time
        waitFor(() -> unknownUser.getPath() != null);
        assertEquals(App.getLocalizedText(R.string.incorrect_password), badPassword.getPath());
        assertEquals(App.getLocalizedText(R.string.user_not_found), unknownUser.getPath());
        assertEquals(3L, (long) App.getUser2().getId());             // the session stays the guest's
    }
}
