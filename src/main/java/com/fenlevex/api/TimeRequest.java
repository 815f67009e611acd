/*
 * parseTime reads UNIXTIME in seconds, converts it to milliseconds, and stores server time minus
 * local time in App. A missing or zero value stores nothing and returns 0.
 */
package com.fenlevex.api;

import com.fenlevex.App;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.utils.JsonHelper;

import org.json.JSONObject;

/**
 * Get server time and store its offset from the local clock.
 */
public class TimeRequest extends TypedApiRequest {

    @Override
    public Object parseResponse(Object json) {
        return parseTime(json);
    }

    public TimeRequest() {
        super();
        setCancelled(false);
        requestType =   RequestType.APIRequestTypeHotels;
        url         =   "time";
        key         =   "com.fenlevex.api..time";
        params      =   ApiClient.commonParams();
    }

    public Long parseTime(Object json) {
        Long time = 0L;
        if (json instanceof JSONObject) {
            time = JsonHelper.getLong((JSONObject) json, "UNIXTIME", 0);
        }
        if (time > 0) {
            // Example: UNIXTIME 1000 with the local clock at 999500 ms stores an offset of 1000000
            // − 999500 = 500 ms; a negative offset means the local clock is ahead.
            App.setServerGmtTime((time * 1000) - System.currentTimeMillis());
        }
        return time;
    }

}
