package com.fenlevex.api;

import com.b.a.a.a_2;
import com.b.a.a.l;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.infoblock.InfoBlockParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagesRequest extends TypedApiRequest {

    @Override
    public Object parseResponse(Object json) {
        return parseInfoBlocks(json);
    }

    public MessagesRequest(){
        super();
        requestType = RequestType.APIRequestTypeHotelInfoBlocks;
        url         = "objecttype";
        key         = "com.fenlevex.api..objecttype";
        params      = ApiClient.commonParams();
    }

    public List<InfoBlock> parseInfoBlocks(Object json) {
        long parse_start_time = System.currentTimeMillis();

        JSONObject msgs = (JSONObject) json;

        List<InfoBlock> childInfoBlocks = new ArrayList<InfoBlock>();



        try {
            JSONObject list = msgs.getJSONObject("LIST");
            JSONArray jsonInfoBlocks = list.getJSONArray("0");
            childInfoBlocks = InfoBlockParser.parseBlocksInThreads(jsonInfoBlocks, list, "LIST", false);
            InfoBlockParser.sortByName(childInfoBlocks);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        long parse_finish_time = System.currentTimeMillis();
        long parse_time = parse_finish_time - parse_start_time;
        a_2.c().a(new l("API PARSE IN MILLISECOND").a(key, parse_time));

        return childInfoBlocks;
    }

}
