/*
 * Sends the "check_info" call with a code and an integer amount, and reads the reply into a
 * LoyaltyOffer plus public fields for amounts, error state and the user. parse fills the fields
 * first, then builds the offer from MARKETING_INFO with account funds, id and info block rows
 * attached. It discards the offer when the reply flags an error.
 */
package com.fenlevex.api;

import com.b.a.a.a_2;
import com.b.a.a.l;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.data.User;
import com.fenlevex.data.marketing.LoyaltyOffer;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.InfoBlockRows;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckInfoRequest extends TypedApiRequest {
    public boolean error;
    public String errorCode;
    public int amount;
    public int amountDiscount;
    /**
     * After parse both names point at the same User object, or both are null when reading USER
     * failed.
     */
    public User user, guest;

    @Override
    public Object parseResponse(Object obj) {
        return parse(obj);
    }

    public CheckInfoRequest(String code, int amount) {
        setCancelled(false);
        this.requestType = RequestType.APIRequestTypeHotels;
        url = "check_info";
        key = "com.fenlevex.api..check_info";
        params = ApiClient.commonParams();
        params.put("CODE", code);
        // The int is sent as its decimal string, e.g. 250 becomes "250".
        params.put("AMOUNT", "" + amount);
    }

    public LoyaltyOffer parse(Object jsonObject) {
        long timeBefore = System.currentTimeMillis();
        JSONObject object;
        object = (JSONObject) jsonObject;
        LoyaltyOffer offer = new LoyaltyOffer();
        JSONObject marketingInfoJson = JsonHelper.getJSONObject(object, "MARKETING_INFO", null);
        amount = JsonHelper.getInt(object, "AMOUNT", 0);
        amountDiscount = JsonHelper.getInt(object, "AMOUNT_DISCOUNT", 0);
        error = JsonHelper.getBoolean(object, "ERROR", false);
        errorCode = JsonHelper.getString(object, "ERROR_CODE", "");

        JSONObject userJson = JsonHelper.getJSONObject(object, "USER", null);
        // A missing ACCOUNT falls back to an empty object, so accountId and accountFunds read as
        // 0.
        JSONObject description = JsonHelper.getJSONObject(object, "ACCOUNT", new JSONObject());
        int accountId = JsonHelper.getInt(description, "ID", 0);
        int accountFunds = JsonHelper.getInt(description, "FUNDS", 0);

        user = new User();
        try {
            user.fromJson(userJson);
        } catch (JSONException e) {
            // On a JSONException the user is dropped to null rather than left half-filled.
            user = null;
            e.printStackTrace();
        }
        guest = user;
        if (marketingInfoJson != null) {
            try {
                offer.fromJson(marketingInfoJson);
                // Funds, id and info blocks are set only after fromJson succeeds; if it throws,
                // all three are skipped.
                offer.setAccountFunds(accountFunds);
                offer.setAccountId(accountId);

                List<InfoBlock2> rows = new ArrayList<>();
                if (object.has("MARKETING_fTBL")){
                    try {
                        // A failure reading MARKETING_fTBL leaves rows empty, and the empty list
                        // is still attached.
                        rows.addAll(InfoBlockRows.parseRowsFromObject(object.getJSONObject("MARKETING_fTBL"),false));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                offer.setInfoBlocks(rows);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // ERROR overrides everything parsed above: callers get null and must read error and
        // errorCode instead.
        if (error) {
            offer = null;
        }

        long timeAfter = System.currentTimeMillis();
        a_2.c().a(new l("API PARSE IN MILLISECOND").a(key, timeAfter - timeBefore));

        return offer;
    }
}
