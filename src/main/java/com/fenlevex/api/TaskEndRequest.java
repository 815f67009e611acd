/*
 * Asks the tasks_end endpoint to end the task with the given ID, which is sent as a decimal string
 * along with the common parameters. parseEnd ignores the response and returns true for every
 * input, including null.
 */
package com.fenlevex.api;

import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;

import org.json.JSONObject;

public class TaskEndRequest extends TypedApiRequest {

    @Override
    public Object parseResponse(Object json) {
        return parseEnd(json);
    }

    public TaskEndRequest(int object_id) {
        super();
        setCancelled(true);
        requestType = RequestType.APIRequestTypeLogin;
        url         = "tasks_end";
        key         = "com.fenlevex.api..tasks_end";
        params      = ApiClient.commonParams();
        params.put("ID", object_id + "");
    }

    public Boolean parseEnd(Object json) {
        if (json != null && json instanceof JSONObject) {
        }
        return true;
    }

}
