/*
 * Builds a cart fetch request for "cart_get" that carries the common parameters plus the current
 * user's id, and on a reply passes any JSON object to CartApi.parseCartList. parseResponse
 * delegates to parse, which returns true for every input, null included.
 */
package com.fenlevex.api;

import com.fenlevex.App;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.User2;
import com.fenlevex.fragments.info_page_fragment.tabs.CartApi;

import org.json.JSONObject;

public class AccountRequestEvent extends TypedApiRequest {

    @Override
    public Object parseResponse(Object json) {
        return parse(json);
    }

    public AccountRequestEvent() {
        setCancelled(false);
        this.requestType = RequestType.APIRequestTypeHotels;
        this.url = "cart_get";
        this.key = "com.fenlevex.api." + "." + this.url;

        this.params = ApiClient.commonParams();

        User2 user = App.getUser2();
        // When no user is stored, userid is still sent, as an empty string.
        String user_id = (user != null ? user.getModelId() + "" : "");
        this.params.put("userid", user_id);

    }

    public Boolean parse(Object json) {

        if(json instanceof JSONObject) {

            CartApi.parseCartList((JSONObject)json);

            return true;
        }

        return true;
    }
}
