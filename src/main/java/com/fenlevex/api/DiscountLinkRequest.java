/*
 * Asks "marketing_get_code" for a code, optionally for a given FOR value, and returns the CODE
 * string from the reply.
 */
package com.fenlevex.api;

import com.b.a.a.a_2;
import com.b.a.a.l;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.utils.JsonHelper;

import org.json.JSONObject;

public class DiscountLinkRequest extends TypedApiRequest {

    private String forValue = "";

    @Override
    public Object parseResponse(Object obj) {
        return parse(obj);
    }

    public DiscountLinkRequest(String forValue) {
        this.forValue = forValue;
        setCancelled(false);
        this.requestType = RequestType.APIRequestTypeHotels;
        url = "marketing_get_code";
        key = "com.fenlevex.api..marketing_get_code";
        params = ApiClient.commonParams();
        // FOR is added only for a non-null, non-empty value; otherwise only the common parameters
        // are sent.
        if (forValue!=null && !forValue.equals("")) {
            params.put("FOR", forValue);
        }
    }

    public String parse(Object jsonObject) {
        long timeBefore = System.currentTimeMillis();

        String code = "";
        // Any exception here, including a reply that is not a JSONObject, is printed and the empty
        // string is returned, the same result as when CODE is absent.
        try {
            JSONObject object = (JSONObject) jsonObject;
            code = JsonHelper.getString(object, "CODE", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        long timeAfter = System.currentTimeMillis();
        a_2.c().a(new l("API PARSE IN MILLISECOND").a(key, timeAfter - timeBefore));
        return code;
    }
}
