/*
 * Drives the API client directly with typed requests and waits on their callbacks. One test breaks
 * the saved session hash and checks that an order-list request still succeeds and the original
 * hash is back. The other starts two data requests for different hotels back to back and checks
 * that each callback gets its own hotel's first block.
 */
package com.fenlevex;

import com.fenlevex.api.DataRequest;
import com.fenlevex.api.OrderListRequest;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.infoblock.InfoBlock;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;

/** The request layer: re-login on AUTH_STATUS:false, calls of one kind sent together. */
public class RequestLayerTest extends AppTestBase {

    /** An expired session (AUTH_STATUS:false) is renewed with the saved password and the request is answered. */
    @Test
    public void expiredSessionIsRenewedWithTheSavedPassword() throws Exception {
        logIn("guest@harbor.example", "guest123");
        // Putting one item in the cart and adding an order gives the order list exactly one entry,
        // which the last assertion counts.
        call("cart_set", "FOR=711&COUNT=1");
        call("order_add", "");
        // Kept to show afterwards that the session was renewed rather than left as "expired".
        String hash = App.getUser2().getAuthHash();
        // commit writes the preference at once, so the next request already carries the bad hash.
        App.getInstance2().getDefaultPrefs().edit().putString("com.fenlevex.SHAREDPREFERENCES_KEY.user.authhash", "expired").commit();
        // On error the string "error" is added, and the cast to List below then fails the test.
        List<Object> answers = new ArrayList<>();
        OrderListRequest orders = new OrderListRequest();
        orders.setCallback(new ResponseCallback<Object>() {
            public void onSuccess(TypedApiRequest<Object> request, Object result) { answers.add(result); }
            public void onError(TypedApiRequest<Object> request) { answers.add("error"); }
        });
        App.getApiClient().execute(orders);
        waitFor(() -> !answers.isEmpty());
        // After renewal the stored hash must equal the one taken before the overwrite.
        assertEquals(hash, App.getUser2().getAuthHash());
        assertEquals(1, ((List<?>) answers.get(0)).size());
    }

    /** Two calls of one kind (one key) for other places, sent together, each get their own place's blocks. */
    @Test
    public void callsOfOneKindEachGetTheirOwnAnswer() throws Exception {
        // Keyed by hotel id, so each answer is recorded under the request it belongs to.
        Map<Integer, String> firstBlocks = new ConcurrentHashMap<>();
        for (int hotel : new int[] {123, 124}) {
            DataRequest blocks = new DataRequest(hotel, true);
            blocks.setCallback(new ResponseCallback<List<InfoBlock>>() {
                public void onSuccess(TypedApiRequest<List<InfoBlock>> request, List<InfoBlock> result) { firstBlocks.put(hotel, result.get(0).getTitle()); }
                public void onError(TypedApiRequest<List<InfoBlock>> request) { firstBlocks.put(hotel, "error"); }
            });
            // Both requests are executed before any wait, so they are in flight together.
            App.getApiClient().execute(blocks);
        }
        // Waits until both callbacks, success or error, have put their entry.
        waitFor(() -> firstBlocks.size() == 2);
        // Different first-block titles for 123 and 124 show that the answers were neither swapped
        // nor shared.
        assertEquals("Hotel guide", firstBlocks.get(123));
        assertEquals("About the inn", firstBlocks.get(124));
    }
}
