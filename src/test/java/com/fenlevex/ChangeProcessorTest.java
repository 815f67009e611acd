/*
 * Feeds hand-written change records one at a time through ChangeProcessor.processChange and checks
 * where each lands: the change store, a posted notification or broadcast intents. Each record is
 * parsed from a JSON literal, and the main looper is drained after each, so work it posts has run
 * before the asserts. The order matters: deleting change 501 needs the status change stored first,
 * and the broadcast checks read every intent sent during the test.
 */
package com.fenlevex;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fenlevex.data.changes.ChangeProcessor;
import com.fenlevex.data.changes.ChangeRecord;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ChangeProcessor.processChange: where each kind of change (is_new / push) ends up. */
public class ChangeProcessorTest extends AppTestBase {

    @Test
    public void eachChangeTypeReachesItsPlace() throws Exception {
        // an order's new status is kept (it drives the order badges) and notified
        process("{ID:501,TYPE:'order',FIELD:'STATUS',REASON:'set',ORDER_GROUP_ID:77,PRINT_VALUE:'{\"NAME\":\"Ready\"}'}");
        assertEquals(1, App.changeStore.findOrdersByGroup(77).size());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The status name comes from the NAME inside PRINT_VALUE, so the notification text must
        // hold "Ready".
        assertTrue(String.valueOf(shadowOf(nm).getAllNotifications().get(0).extras.get("android.text")).contains("Ready"));

        // a rating update is not kept; a deletion removes the kept change
        process("{ID:502,TYPE:'object',FIELD:'RATING',REASON:'set',PRINT_VALUE:'4.5'}");
        // Still one stored change, 501, so the rating change 502 added nothing.
        assertEquals(1, App.changeStore.findAll().size());
        process("{ID:501,TYPE:'order',FIELD:'STATUS',REASON:'del',ORDER_GROUP_ID:77}");
        assertEquals(0, App.changeStore.findOrdersByGroup(77).size());

        // news, referrals, points and discounts are announced to the open screens
        process("{ID:41,TYPE:'message',REASON:'add',MESSAGE:{ID:41,TITLE:'Welcome',TEXT:'A free drink'}}");
        process("{ID:61,TYPE:'follower',REASON:'add'}");
        process("{ID:62,TYPE:'transaction',REASON:'add',TRANSACTION:{ID:5,TYPE:1,AMOUNT:50}}");
        process("{ID:63,TYPE:'checks',REASON:'add',CHECK:{ID:6,DISCOUNT_AMOUNT:10}}");
        process("{ID:64,TYPE:'checks',REASON:'add',CHECK:{ID:7,BALS_AMOUNT:20,DISCOUNT_AMOUNT:10}}");   // points, not a discount: silent
        List<String> actions = new ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            actions.add(i.getAction());
        }
        // containsAll lets other broadcasts pass too; the full action list is the failure message.
        assertTrue(actions.toString(), actions.containsAll(java.util.Arrays.asList("ACTION_UPDATE_MESS", "FOLLOWERS_CHANGE")));
        // Two are expected: one for transaction 62 and one for discount check 63; check 64 sends
        // none.
        assertEquals(actions.toString(), 2, actions.stream().filter("TRANSACTION_CHANGE"::equals).count());
    }

    private static void process(String json) throws Exception {
        ChangeProcessor.processChange(ChangeRecord.parse(new JSONObject(json), false), new ArrayList<ChangeRecord>(), false);
        // Idling runs what processing posted to the main thread, so its broadcasts and
        // notifications exist before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
