/*
 * Sends a code to "marketing_followers" and reads back two flags and a number. It keeps them on
 * public fields and returns whether both flags are set.
 */
package com.fenlevex.api;

import com.b.a.a.a_2;
import com.b.a.a.l;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.utils.JsonHelper;

import org.json.JSONObject;

public class DiscountCheckRequest extends TypedApiRequest {
    public boolean alreadyHave;
    public boolean good;
    public int marketing;
    public boolean hasFirst, hasSecond;
    public int index;

    @Override
    public Object parseResponse(Object obj) {
        return parse(obj);
    }

    public DiscountCheckRequest(String code) {
        setCancelled(false);
        this.requestType = RequestType.APIRequestTypeHotels;
        url = "marketing_followers";
        key = "com.fenlevex.api..marketing_followers";
        params = ApiClient.commonParams();
        params.put("CODE", code);
    }

    public Boolean parse(Object jsonObject) {
        long timeBefore = System.currentTimeMillis();
        JSONObject object = (JSONObject) jsonObject;
        alreadyHave = JsonHelper.getBoolean(object, "ALREADY_HAVE", false);
        good = JsonHelper.getBoolean(object, "GOOD", false);
        marketing = JsonHelper.getInt(object, "MARKETING", 0);
        // index, hasFirst and hasSecond copy marketing, good and alreadyHave, so each pair holds
        // the same values after parse.
        index = marketing; hasFirst = good; hasSecond = alreadyHave;
        long timeAfter = System.currentTimeMillis();
        a_2.c().a(new l("API PARSE IN MILLISECOND").a(key, timeAfter - timeBefore));
        // True only when both ALREADY_HAVE and GOOD are true; a missing flag reads as false, so
        // GOOD true with no ALREADY_HAVE gives false.
        return alreadyHave && good;
    }
}
