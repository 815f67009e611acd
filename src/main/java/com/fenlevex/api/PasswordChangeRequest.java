/*
 * Sends a "new_pass" request with the common parameters plus the new password and its
 * confirmation, and reports success as a Boolean. parse returns true only when the reply is a JSON
 * object whose GOOD field reads as true. Any other reply, a missing field or an unreadable value
 * gives false. It also logs the raw reply and passes its own parse time to a_2.c() under this
 * request's key.
 */
package com.fenlevex.api;

import android.util.Log;

import com.b.a.a.a_2;
import com.b.a.a.l;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordChangeRequest extends TypedApiRequest {

    @Override
    public Object parseResponse(Object json) {
        return parse(json);
    }

    public PasswordChangeRequest(String password, String password2) {
        setCancelled(true);
        this.requestType = RequestType.APIRequestTypeAddContact;
        this.url = "new_pass";
        this.key = "com.fenlevex.api." + "." + this.url;
        this.params = ApiClient.commonParams();
        this.params.put("PASSWORD", password);
        // Both values are sent as given; they are not compared with each other here.
        this.params.put("PASSWORD_CONFIRM", password2);
    }

    public Boolean parse(Object json) {
        long startTime = System.currentTimeMillis();
        // Starting from false means a missing or unreadable GOOD gives false.
        Boolean done = false;

        if (json != null && json instanceof JSONObject) {

            Log.d("mylog","json="+json.toString());

            if (((JSONObject) json).has("GOOD")) {
                try {
                    done = ((JSONObject) json).getBoolean("GOOD");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }

        long duration = System.currentTimeMillis() - startTime;
        a_2.c().a(new l("API PARSE IN MILLISECOND").a(this.key, duration));
        return done;
    }
}
