/*
 * Builds the "check_add" API call from a code, a check number and two amount strings, then turns
 * the reply into a LoyaltyOffer. Along the way it copies the top-level amount figures onto public
 * fields. The constructor fills url, key and params, and parseResponse hands the raw reply to
 * parse, which expects a JSONObject.
 */
package com.fenlevex.api;

import com.b.a.a.a_2;
import com.b.a.a.l;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.data.marketing.LoyaltyOffer;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckAddRequest extends TypedApiRequest {
    /**
     * Set by parse from "AMOUNT" (0 when absent) and overwritten on every parse, like the two
     * fields below.
     */
    public int amount;
    public int amountDiscount;
    public int discount;

    @Override
    public Object parseResponse(Object obj) {
        return parse(obj);
    }

    /**
     * The amounts arrive as strings and are sent unchanged; checkNumber goes out as INTERNAL_NUM.
     */
    public CheckAddRequest(String code, String amountTotal, String checkNumber, String amountBals) {
        setCancelled(false);
        this.requestType = RequestType.APIRequestTypeHotels;
        url = "check_add";
        key = "com.fenlevex.api..check_add";
        params = ApiClient.commonParams();
        params.put("CODE", code);
        params.put("INTERNAL_NUM", checkNumber);
        params.put("AMOUNT", amountTotal);
        params.put("AMOUNT_BALS", amountBals);
    }

    public LoyaltyOffer parse(Object jsonObject) {
        long timeBefore = System.currentTimeMillis();
        JSONObject object;
        object = (JSONObject) jsonObject;
        LoyaltyOffer offer = new LoyaltyOffer();
        JSONObject marketingInfoJson = JsonHelper.getJSONObject(object, "MARKETING_INFO", null);
        amount = JsonHelper.getInt(object, "AMOUNT", 0);
        discount = JsonHelper.getInt(object, "DISCOUNT", 0);
        amountDiscount = JsonHelper.getInt(object, "AMOUNT_DISCOUNT", 0);
        // Without MARKETING_INFO the returned offer stays freshly constructed; a JSONException
        // while filling it is printed and the partly filled offer is still returned.
        if (marketingInfoJson != null) {
            try {
                offer.fromJson(marketingInfoJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        long timeAfter = System.currentTimeMillis();
        a_2.c().a(new l("API PARSE IN MILLISECOND").a(key, timeAfter - timeBefore));

        return offer;
    }
}
