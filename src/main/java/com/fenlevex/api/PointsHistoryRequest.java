/*
 * Requests "staff_transaction" with only the common parameters and returns the reply's LIST as
 * BalanceTransaction objects. parse also keeps on the instance the fTBL info block rows, the
 * TOTAL_INCOM and TOTAL_OUTCOM totals, and a balance from the first transaction.
 */
package com.fenlevex.api;

import com.b.a.a.a_2;
import com.b.a.a.l;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.data.marketing.BalanceTransaction;
import com.fenlevex.data.infoblock.InfoBlock2;
import com.fenlevex.data.infoblock.InfoBlockRows;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PointsHistoryRequest extends TypedApiRequest {
    /**
     * Filled by parse from TOTAL_INCOM, not from a balance field.
     */
    public double totalBalance = 0;
    public double totalOutcome = 0;
    public double balance = 0;
    List<InfoBlock2> infoBlocks = new ArrayList<>();

    @Override
    public Object parseResponse(Object obj) {
        return parse(obj);
    }

    public PointsHistoryRequest() {
        setCancelled(false);
        this.requestType = RequestType.APIRequestTypeHotels;
        url = "staff_transaction";
        key = "com.fenlevex.api..staff_transaction";
        params = ApiClient.commonParams();
    }

    public List<BalanceTransaction> parse(Object jsonObject) {
        long timeBefore = System.currentTimeMillis();

        List<BalanceTransaction> balanceTransactions = new ArrayList<>();
        try {
            // A failure reading LIST is printed and leaves the empty list, so the balance step
            // below is skipped.
            balanceTransactions = BalanceTransaction.parseList(BalanceTransaction.class, jsonObject, "LIST");
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject object = (JSONObject) jsonObject;
        if (object.has("fTBL")){
            try {
                // Replaces infoBlocks only when fTBL is present and parses; a failure keeps the
                // old rows.
                infoBlocks = InfoBlockRows.parseRowsFromObject(object.getJSONObject("fTBL"), false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        totalBalance = JsonHelper.getDouble(object, "TOTAL_INCOM", 0);
        totalOutcome = JsonHelper.getDouble(object, "TOTAL_OUTCOM", 0);
        // The first transaction's balance becomes the current balance, clamped at 0, e.g. -3 gives
        // 0 and 40.5 stays 40.5. With no transactions, balance keeps its previous value.
        if (balanceTransactions.size() > 0) {
            balance = balanceTransactions.get(0).balance;
            if (balance<0){
                balance = 0;
            }
        }
        long timeAfter = System.currentTimeMillis();
        a_2.c().a(new l("API PARSE IN MILLISECOND").a(key, timeAfter - timeBefore));

        return balanceTransactions;
    }
}
