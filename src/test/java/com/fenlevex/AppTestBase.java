package com.fenlevex;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevex.api.ApiClient;
import com.fenlevex.stubs.RestServer;
import com.fenlevex.stubs.XmppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in servers on 127.0.0.1, points the app at them, and starts the app as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected RestServer rest;
    protected XmppServer xmpp;

    @Before
    public void startServers() {
        rest = new RestServer();
        rest.start();
        xmpp = new XmppServer(rest);
        System.setProperty("fenlevex.server", rest.baseUrl());
        System.setProperty("fenlevex.xmpp", "127.0.0.1:" + xmpp.start());
        BaseActivity.menuFragment = null;
        MainActivity.lastTag = "";
        App.defaultHotel = null;
    }

    @After
    public void stopServers() throws Exception {
        // the answers still on their way land in this test, not in the next one
        Field pending = ApiClient.class.getDeclaredField("pendingRequests");
        pending.setAccessible(true);
        Map<?, ?> requests = (Map<?, ?>) pending.get(App.getApiClient());
        for (int i = 0, settled = 0; i < 250 && settled < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            settled = requests.isEmpty() ? settled + 1 : 0;
        }
        xmpp.stop();
        rest.stop();
    }

    protected MainActivity startApp() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper (and so the answers of the servers) until the condition holds. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The drawer menu's list (the hotel's menu blocks and the fixed entries). */
    protected RecyclerView drawerList() {
        return (RecyclerView) BaseActivity.menuFragment.getView().findViewById(R.id.list_tab);
    }

    /** Taps the row of the list that shows the text, as a finger does (once the list has laid the row out). */
    protected void tap(RecyclerView list, String text) throws Exception {
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        float x = found[0].getLeft() + found[0].getWidth() / 2f;
        float y = found[0].getTop() + found[0].getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The texts a user sees under the view. */
    protected static List<String> texts(View view) {
        List<String> result = new ArrayList<>();
        if (view.isShown()) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                result.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    result.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return result;
    }
}
