/*
 * Polls the is_new endpoint for changes to the default hotel since the stored query time and turns
 * the CHANGES array into ChangeRecord objects. parseChanges also advances that stored time from
 * the reply's TIME value, so the next IsNewRequest built asks only for later changes. The parse
 * time and request key are passed to a_2.c().a.
 */
package com.fenlevex.api;

import com.b.a.a.a_2;
import com.b.a.a.l;
import com.fenlevex.App;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.data.changes.ChangeRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get new changes.
 */
public class IsNewRequest extends TypedApiRequest {

    @Override
    public Object parseResponse(Object json) {
        return parseChanges(json);
    }

    public IsNewRequest() {
        super();
        url     = "is_new";
        // The key is derived from url, giving com.fenlevex.api..is_new.
        key     = "com.fenlevex.api.." + url;
        params  = ApiClient.commonParams();
        // The stored time is read when the request is constructed, not when it is sent.
        params.put("TIME",      App.getChangesLastQueryTime() + "");
        params.put("HOTEL_ID",  App.getDefaultHotelId() + "");
    }

    public List<ChangeRecord> parseChanges(Object json) {
        long parse_start_time = System.currentTimeMillis();
        List<ChangeRecord> res = new ArrayList<ChangeRecord>();
        if (json != null && json instanceof JSONObject) {
            try {
                long recieved_time = JsonHelper.getLong((JSONObject) json, "TIME", 0);
                // A TIME of 0, or a missing one with its default of 0, leaves the stored time
                // unchanged, so the next poll covers the same window again.
                if (recieved_time != 0) {
                    App.setChangesLastQueryTime(recieved_time);
                }
                // TIME is stored before CHANGES is read, so a reply with TIME but no CHANGES still
                // advances the stored time and returns an empty list.
                JSONArray changes = ((JSONObject) json).getJSONArray("CHANGES");
                for (int i=0; i<changes.length(); i++) {
                    ChangeRecord change_record = ChangeRecord.parse(changes.getJSONObject(i), false);
                    res.add(change_record);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        long parse_finish_time = System.currentTimeMillis();
        long parse_time = parse_finish_time - parse_start_time;
        a_2.c().a(new l("API PARSE IN MILLISECOND").a(key, parse_time));

        return res;
    }

}
