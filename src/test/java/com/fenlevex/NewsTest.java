package com.fenlevex;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Scanner;

import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends AppTestBase {

    /** What the REST server answers the logged-in user for a method (read as the app's session). */
    static String ask(AppTestBase t, String method) throws Exception {
        return new Scanner(new URL(t.rest.baseUrl() + "/api/" + method + "?AUTH_HASH=" + App.getUser2().getAuthHash())
                .openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Taps the row of a ListView that shows the text. */
    static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    static ListView listOf(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            ListView found = listOf(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Job 15: My world -> Incoming messages lists the hotel's news; tapping one marks it received, its popup marks it read. */
    @Test
    public void newsInboxMarksReadOnTheServer() throws Exception {
        App.setDefaultHotelId(123);
        MainActivity app = startApp();
        AccountTest.logIn(this, app, "guest@harbor.example", "guest123");
        AccountTest.settle(this, app);
        app.openDrawer(true);
        tap(drawerList(), "My world");
        String inbox = App.getLocalizedText(R.string.my_world_my_messages_income);
        waitFor(() -> listOf(AccountTest.top().getView()) != null && texts(AccountTest.top().getView()).contains(inbox));
        AccountTest.settle(this, app);
        tapRow(listOf(AccountTest.top().getView()), inbox);
        waitFor(() -> texts(AccountTest.top().getView()).contains("Welcome to Harbor Crest"));
        org.junit.Assert.assertTrue(ask(this, "my_messages").contains("\"RECEIVED\":\"mess_received:41\""));

        View list = AccountTest.top().getView().findViewById(R.id.lv_main);
        tap(ChatTest.listShowing(list, "Welcome to Harbor Crest"), "Welcome to Harbor Crest");
        waitFor(() -> ask(this, "my_messages").contains("\"RECEIVED\":\"\""));

        Intent popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity((Class<android.app.Activity>) Class.forName(popup.getComponent().getClassName()), popup).setup();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("Enjoy a free welcome drink"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().cancel();
        waitFor(() -> ask(this, "my_messages").contains("\"READ\":\"\""));
    }
}
