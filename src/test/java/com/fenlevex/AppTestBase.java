package com.fenlevex;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenlevex.api.ApiClient;
import com.fenlevex.api.AuthTask;
import com.fenlevex.data.DialogParametr;
import com.fenlevex.data.User2;
import com.fenlevex.fragments.PageContainerFragment;
import com.fenlevex.stubs.RestServer;
import com.fenlevex.stubs.XmppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in servers on 127.0.0.1, points the app at them, and starts the app as a user does; the helpers
 *  of the tests: a user's steps (log in, open a drawer entry, tap, wait) and what the screen and the server show. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected RestServer rest;
    protected XmppServer xmpp;

    @Before
    public void startServers() {
        rest = new RestServer();
        rest.start();
        xmpp = new XmppServer(rest);
        // The XMPP port is whatever start() returns; ChatTest.peer splits this "host:port" value
        // back apart, so it must stay in that form.
        System.setProperty("fenlevex.server", rest.baseUrl());
        System.setProperty("fenlevex.xmpp", "127.0.0.1:" + xmpp.start());
        // These statics can outlive one test in the same JVM. Clearing them keeps one test's
        // drawer menu, last tag and hotel from reaching the next test.
        BaseActivity.menuFragment = null;
        MainActivity.lastTag = "";
        App.defaultHotel = null;
    }

    @After
    public void stopServers() throws Exception {
        // the answers still on their way land in this test, not in the next one
        for (int i = 0, settled = 0; i < 250 && settled < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            // settled counts quiet rounds in a row, and any pending request resets it to 0. The
            // loop ends after 10 quiet rounds (about 200 ms) or after 250 rounds (at least 5 s of
            // sleeping).
            settled = noPendingRequests() ? settled + 1 : 0;
        }
        xmpp.stop();
        rest.stop();
    }

    protected MainActivity startApp() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the app on hotel 123 and opens the drawer entry. */
    protected MainActivity open(String entry) throws Exception {
        // The hotel is set before the activity is built, so the app starts on hotel 123.
        App.setDefaultHotelId(123);
        MainActivity activity = startApp();
        openEntry(entry);
        return activity;
    }

    /** Opens the drawer entry as a user does, once the hotel's menu shows it. */
    protected void openEntry(String entry) throws Exception {
        MainActivity.instance.openDrawer(true);
        waitFor(() -> texts(drawerList()).contains(entry));
        // The entry can show before the app takes page changes again, so the tap waits for
        // settle() first.
        settle();
        tap(drawerList(), entry);
    }

    /** Creates the service the app started (Robolectric only records the start), as the system does. */
    protected <T extends Service> T startService(Class<T> service) {
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (intent.getComponent().getClassName().equals(service.getName())) {
                // Only the first matching intent is used, created with flags 0 and start id 1. A
                // service started twice is still created once here.
                return Robolectric.buildService(service, intent).create().startCommand(0, 1).get();
            }
        }
        throw new AssertionError(service.getSimpleName() + " not started");
    }

    /** The titles of the popups (PopupMessageActivity) the app started since the last look. */
    protected List<String> popups() {
        List<String> titles = new ArrayList<>();
        // getNextStartedActivity removes what it returns, so each popup is reported once and other
        // started activities are dropped. Callers that poll must keep what earlier calls returned.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (PopupMessageActivity.class.getName().equals(next.getComponent().getClassName())) {
                titles.add(((DialogParametr) next.getParcelableExtra("dialog_paramentr")).getTitle().toString().trim());
            }
        }
        return titles;
    }

    /** Logs in through the app's own AuthTask (which saves the session and the password). */
    protected void logIn(String email, String password) throws Exception {
        User2 user = new User2();
        user.setPassword(password);
        user.setAuthName(email);
        App.getApiClient().execute(new AuthTask(user));
        waitFor(App::isLoggedIn);
    }

    /** Runs the main looper (and so the answers of the servers) until the condition holds, for 30 s at most. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        // The sleep only runs after a failed check, so a condition that already holds returns at
        // once. The deadline is checked after the condition, so the condition gets one last look
        // past 30 s.
        for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError; click() and see() catch it to say what the screen
                // shows instead.
                fail("timed out");
            }
        }
    }

    /** Lets the main looper's clock run on a second (for the screens' delayed steps). */
    protected void later() {
        // This advances the looper's clock only. settle() compares lastNavTime with the wall
        // clock, so later() does not end the 650 ms wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits as a user does before the next step: a page is shown, the loading mask is gone, the answers asked for
     *  have come, and the app takes page changes again (it drops those coming 120-600 ms after the last one). */
    protected void settle() throws Exception {
        // 650 ms lies past the 600 ms end of the window in which the app drops page changes.
        waitFor(() -> !BaseActivity.pageStack.isEmpty() && !MainActivity.instance.findViewById(R.id.globalmask).isShown() && noPendingRequests()
                && (MainActivity.instance.lastNavTime == null || System.currentTimeMillis() - MainActivity.instance.lastNavTime > 650));
        shadowOf(Looper.getMainLooper()).idle();   // the answers' callbacks
    }

    private boolean noPendingRequests() throws Exception {
        // The field is read by name, so renaming it in ApiClient makes every wait here fail with
        // NoSuchFieldException.
        Field pending = ApiClient.class.getDeclaredField("pendingRequests");
        pending.setAccessible(true);
        synchronized (App.getApiClient()) {
            return ((Map<?, ?>) pending.get(App.getApiClient())).isEmpty();
        }
    }

    /** What the stand-in REST server answers the method, as the logged-in user. */
    protected String call(String method, String query) throws Exception {
        // Needs a prior logIn, since the hash is the app's own session. The query is appended
        // unencoded, and an empty query leaves a trailing "&".
        return new String(get(rest.baseUrl() + "/api/" + method + "?AUTH_HASH=" + App.getUser2().getAuthHash() + "&" + query), StandardCharsets.UTF_8);
    }

    /** What the stand-in REST server answers the method, as another user (signed in for it). */
    protected String callAs(String email, String password, String method, String query) throws Exception {
        return new String(get(rest.baseUrl() + "/api/" + method + "?AUTH_HASH=" + session(email, password) + "&" + query), StandardCharsets.UTF_8);
    }

    /** The session (AUTH_HASH) the REST server gives the user. */
    protected String session(String email, String password) throws Exception {
        // The email and password are not URL-encoded, so they must hold no "&", "=" or spaces.
        String answer = new String(get(rest.baseUrl() + "/api/auth?AUTH_NAME=" + email + "&PASSWORD=" + password), StandardCharsets.UTF_8);
        // Works only on a one-line answer. For example, {"AUTH_HASH":"ab12","X":1} gives ab12.
        // With no AUTH_HASH field, the whole answer comes back unchanged.
        return answer.replaceAll(".*\"AUTH_HASH\":\"(\\w+)\".*", "$1");
    }

    protected static byte[] get(String url) throws Exception {
        // An HTTP error status makes openStream throw, so a failing call fails the test instead of
        // returning an error body.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The page on top of the app's page stack. */
    protected PageContainerFragment top() {
        return BaseActivity.pageStack.isEmpty() ? null : BaseActivity.pageStack.get(BaseActivity.pageStack.size() - 1);
    }

    protected View screen() {
        return MainActivity.instance.getWindow().getDecorView();
    }

    /** The dialog shown last. */
    protected View dialog() {
        // Throws NullPointerException when no dialog has been shown yet.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The drawer menu's list (the hotel's menu blocks and the fixed entries). */
    protected RecyclerView drawerList() {
        // menuFragment is null until the drawer's fragment exists, since startServers clears it.
        return (RecyclerView) BaseActivity.menuFragment.getView().findViewById(R.id.list_tab);
    }

    /** Taps the row of the list that shows the text, as a finger does (once the list has laid the row out). */
    protected void tap(RecyclerView list, String text) throws Exception {
        // This is a one-slot array because the lambda cannot assign a local. The loop keeps the
        // last matching row, not the first.
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        // Child left/top are in the list's coordinates, which is what the list's touch events use.
        // For example, a row at top 100 with height 48 is tapped at y = 124.
        float x = found[0].getLeft() + found[0].getWidth() / 2f;
        float y = found[0].getTop() + found[0].getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up come 50 ms apart at the same point, well under a long-press delay, so the
        // list sees a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Waits until the view shows the text, then taps it as a finger does (its list row or clickable parent). */
    protected void click(View root, String text) throws Exception {
        try {
            waitFor(() -> find(root, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        // The text can show before the page takes taps, so click waits for settle() once the text
        // is found.
        settle();
        // The walk goes up from the text view, and the first clickable ancestor, list row or
        // adapter item wins. It stops at the root, whose parent is not a View, and then fails.
        for (View c = find(root, text); c.getParent() instanceof View; c = (View) c.getParent()) {
            if (c.hasOnClickListeners()) {
                c.performClick();
                return;
            }
            if (c.getParent() instanceof RecyclerView) {
                // tap() looks the row up again by the same text.
                tap((RecyclerView) c.getParent(), text);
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

    /** Waits until the view shows the text (or a text holding it); on time-out says what it shows instead. */
    protected void see(View root, String text) throws Exception {
        try {
            // This is a substring match, unlike find(root, text) and click(), which need the whole
            // text.
            waitFor(() -> texts(root).stream().anyMatch(s -> s.contains(text)));
        } catch (AssertionError e) {
            throw new AssertionError("'" + text + "' not shown in " + texts(root));
        }
    }

    /** The texts a user sees under the view. */
    protected List<String> texts(View view) {
        List<String> result = new ArrayList<>();
        for (TextView v : all(view, TextView.class)) {
            // Empty text views are left out, so a blank label never counts as shown.
            if (v.getText().length() > 0) {
                result.add(v.getText().toString());
            }
        }
        return result;
    }

    /** The shown views of the type under the view, in the order of the tree. */
    protected <T extends View> List<T> all(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (view.isShown() && type.isInstance(view)) {
            out.add(type.cast(view));
        }
        // isShown() is checked on the group too, so a hidden subtree is skipped whole, whatever
        // its children's own visibility.
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(all(((ViewGroup) view).getChildAt(i), type));
        }
        return out;
    }

    /** The first shown view of the type under the view, or null. */
    protected <T extends View> T find(View view, Class<T> type) {
        List<T> found = all(view, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The first shown text view under the view that shows the text, or null. */
    protected View find(View view, String text) {
        for (TextView v : all(view, TextView.class)) {
            // This is an exact match of the whole text.
            if (text.equals(v.getText().toString())) {
                return v;
            }
        }
        return null;
    }
}
