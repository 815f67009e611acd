/*
 * Creates a task through the tasks_set endpoint for a room, a pollution level and a reviewing
 * employee, with the literal "now" sent as the start time. parseTaskId then reads the new task's
 * ID from the reply.
 */
package com.fenlevex.api;

import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskSetRequest extends TypedApiRequest {

    @Override
    public Object parseResponse(Object json) {
        return parseTaskId(json);
    }

    public TaskSetRequest(String DGM_id, String level_pollution, String id_responsible_employee) {
        super();
        setCancelled(true);
        requestType = RequestType.APIRequestTypeLogin;
        url         = "tasks_set";
        key         = "com.fenlevex.api..tasks_set";
        params      = ApiClient.commonParams();
        params.put("SET[DT_START]", "now");
        params.put("SET[LVL_POLLUTION]", level_pollution);
        params.put("SET[REVIEW_EMPLOYEE]", id_responsible_employee);
        params.put("SET[HOTEL_ROOM]",DGM_id);
    }

    public Integer parseTaskId(Object json) {
        int TASKS_ID = 0;
        // A non-object reply, a missing TASKS_ID or a value getInt cannot read all give 0, so 0
        // means no task ID was returned.
        if (json != null && json instanceof JSONObject && ((JSONObject) json).has("TASKS_ID")) {
            try {
                TASKS_ID = ((JSONObject) json).getInt("TASKS_ID");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return TASKS_ID;
    }

}
