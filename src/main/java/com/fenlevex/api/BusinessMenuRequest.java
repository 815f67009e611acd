/*
 * Requests the default business menu and turns its BUS_MENU array into info blocks, timing the
 * parse and reporting the elapsed milliseconds to analytics under the request key.
 */
package com.fenlevex.api;

import android.util.Log;

import com.analytics.core.events.Analytics;
import com.analytics.core.events.TimingEvent;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlockParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessMenuRequest extends TypedApiRequest<List<InfoBlock>> {

    public BusinessMenuRequest() {
        requestType = RequestType.APIRequestTypeHotelInfoBlocks;
        url = "bus_menu_default";
        key = "com.fenlevex.api..bus_menu_default";
        params = ApiClient.commonParams();
    }

    @Override
    public List<InfoBlock> parse(Object data) {
        long time = System.currentTimeMillis();
        // A missing BUS_MENU key yields an empty array, so the parser then gets no items rather
        // than failing at this lookup.
        JSONArray jsonArrayRoot = JsonHelper.getJSONArray(
                (JSONObject) data, "BUS_MENU", new JSONArray());

        List<InfoBlock> infoBlocks = new ArrayList<InfoBlock>();
        try {
            // On a JSONException the empty list created above is what gets returned, so a parse
            // failure ends as an empty result rather than an exception.
            infoBlocks = InfoBlockParser.parseBlocksInThreads(
                    jsonArrayRoot, new JSONObject(), "BUS_MENU", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Elapsed time is wall-clock milliseconds covering both the array lookup and the block
        // parsing.
        time = System.currentTimeMillis() - time;
        Analytics.getInstance().logEvent(new TimingEvent("API PARSE IN MILLISECOND").putAttribute(key, time));

        Log.d("mylog657", "APIRequestBusinessMenu infoBlocks="+infoBlocks);

        return infoBlocks;
    }
}
