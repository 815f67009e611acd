/*
 * Reports a message's status to the server: the MessageStatus picks one of three endpoints, and
 * the message id is sent as ID.
 */
package com.fenlevex.api;

import com.b.a.a.a_2;
import com.b.a.a.l;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.marketing.LoyaltyOffer;

import java.util.ArrayList;
import java.util.List;

public class MessageRequest extends TypedApiRequest {
    @Override
    public Object parseResponse(Object obj) {
        return parse(obj);
    }

    public MessageRequest(MessageStatus status, int uid) {
        setCancelled(false);
        this.requestType = RequestType.APIRequestTypeHotels;
        // Each of the three MessageStatus values maps to its own url, and url must be chosen
        // before key is built from it.
        if (status.equals(MessageStatus.read)) {
            url = "mess_read";
        }

        if (status.equals(MessageStatus.transition)) {
            url = "mess_transition";
        }
        if (status.equals(MessageStatus.received)) {
            url = "mess_received";
        }
        key = "com.fenlevex.api.." + url;
        params = ApiClient.commonParams();
        params.put("ID", uid + "");
    }

    /**
     * The response is not read; the method returns a new empty list and only measures the elapsed
     * time.
     */
    public List<LoyaltyOffer> parse(Object jsonObject) {
        List<LoyaltyOffer> offers = new ArrayList<>();
        long timeBefore = System.currentTimeMillis();

        long timeAfter = System.currentTimeMillis();
        a_2.c().a(new l("API PARSE IN MILLISECOND").a(key, timeAfter - timeBefore));

        return offers;
    }
}
