/*
 * Sends a "cart_del" request for a FOR target, with the common parameters and the user id. On a
 * reply whose GOOD is true, it removes entries from the shared App.cartItems list whose item id
 * matches itemId. setEntryId must therefore be called before the reply is parsed. parse returns
 * the reply's toString, or null for a null reply.
 */
package com.fenlevex.api;

import com.b.a.a.a_2;
import com.b.a.a.l;
import com.fenlevex.App;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.User2;

import org.json.JSONException;
import org.json.JSONObject;

public class CartRemoveRequest extends TypedApiRequest {

    /**
     * Unless setEntryId is called, this stays 0, and only cart items with id 0 match.
     */
    int itemId = 0;
    String target;
    int quantity = 0;
    int subEntryId = 0;

    @Override
    public Object parseResponse(Object json) {
        return parse(json);
    }

    public CartRemoveRequest(String target) {
        setCancelled(true);

        this.target = target;

        this.requestType = RequestType.APIRequestTypeCreateOrder;
        this.url = "cart_del";
        this.key = "com.fenlevex.api." + "." + this.url;

        this.params = ApiClient.commonParams();
        // itemId is not put into params; it is only compared against App.cartItems in parse.
        this.params.put("FOR", target);

        User2 user = App.getUser2();
        String user_id = (user != null ? user.getModelId() + "" : "");
        this.params.put("userid", user_id);
    }

    public void setSubEntryId(int subEntryId) {
        this.subEntryId = subEntryId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setEntryId(int itemId) {
        this.itemId = itemId;
    }

    public String parse(Object json) {
        long startTime = System.currentTimeMillis();

        // A null reply returns here without the timing call.
        if (json == null)
            return null;

        if(json != null && json instanceof JSONObject) {
            if(((JSONObject)json).has("GOOD")) {
                try {
                    boolean isGood = ((JSONObject) json).getBoolean("GOOD");
                    // Only a GOOD value of true changes the cart. A false or missing GOOD, or a
                    // non-object reply, leaves App.cartItems as it was but still returns the reply
                    // text.
                    if (isGood) {
                        // size() is read again on each pass, because removal shrinks
                        // App.cartItems.
                        for (int i = 0; i < App.cartItems.size(); i++) {
                            if (App.cartItems.get(i).getItemId() == itemId) {
                                App.cartItems.remove(App.cartItems.get(i));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        long duration = System.currentTimeMillis() - startTime;
        a_2.c().a(new l("API PARSE IN MILLISECOND").a(this.key, duration));
        return json.toString();
    }
}
