// The README's start command: starts the stand-in REST and XMPP servers on 127.0.0.1, points the app's server
// setting at them, launches MainActivity under Robolectric (the app's host here) and prints what the screen shows.
// Run with: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
package com.fenlevex.stubs;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevex.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        RestServer rest = new RestServer();
        rest.start();
        XmppServer xmpp = new XmppServer(rest);
        System.setProperty("fenlevex.server", rest.baseUrl());
        System.setProperty("fenlevex.xmpp", "127.0.0.1:" + xmpp.start());
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            for (int i = 0; i < 150; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            System.out.println("---- the screen shows ----");
            print(activity.getWindow().getDecorView());
        } finally {
            xmpp.stop();
            rest.stop();
        }
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
