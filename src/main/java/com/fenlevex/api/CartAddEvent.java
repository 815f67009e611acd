/*
 * Sends a "cart_set" request that carries the common parameters, the FOR target, COUNT and the
 * current user's id, and returns the raw reply as text. parse does no interpretation: a null reply
 * gives null, and any other value gives its toString after the parse time is passed to a_2.c().
 */
package com.fenlevex.api;

import com.b.a.a.a_2;
import com.b.a.a.l;
import com.fenlevex.App;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.User2;

public class CartAddEvent extends TypedApiRequest {


    @Override
    public Object parseResponse(Object json) {
        return parse(json);
    }

    public CartAddEvent(String ENTITY_TYPE, int entity_id) {
        setCancelled(true);
        this.requestType = RequestType.APIRequestTypeCreateOrder;
        this.url = "cart_set";
        this.key = "com.fenlevex.api." + "." + this.url;

        this.params = ApiClient.commonParams();
        this.params.put("FOR", ENTITY_TYPE);
        // entity_id is sent under COUNT as a decimal string, so 42 becomes "42".
        this.params.put("COUNT", entity_id + "");

        User2 user = App.getUser2();
        String user_id = (user != null ? user.getModelId() + "" : "");
        this.params.put("userid", user_id);
    }

    public String parse(Object json) {
        long startTime = System.currentTimeMillis();

        // This early return skips the timing call.
        if (json == null)
            return null;

        long duration = System.currentTimeMillis() - startTime;
        a_2.c().a(new l("API PARSE IN MILLISECOND").a(this.key, duration));
        return json.toString();
    }
}
