/*
 * Sends an "active_mess" request whose only parameter is AUTH_NAME, and reads the reply as a
 * Boolean success flag. parse starts from false, takes GOOD when it is present and then lets a
 * readable ERROR overwrite it. It also passes its own parse time to a_2.c() under this request's
 * key.
 */
package com.fenlevex.api;

import android.util.Log;

import com.b.a.a.a_2;
import com.b.a.a.l;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveMessageRequest extends TypedApiRequest {

    @Override
    public Object parseResponse(Object json) {
        return parse(json);
    }

    public ActiveMessageRequest(String authName) {
        setCancelled(true);
        this.requestType = RequestType.APIRequestTypeAddContact;
        this.url = "active_mess";
        this.key = "com.fenlevex.api." + "." + this.url;
        // A new map is used instead of ApiClient.commonParams(), so AUTH_NAME is the only
        // parameter sent.
        this.params = new HashMap<>();
        this.params.put("AUTH_NAME", authName);
    }

    public Boolean parse(Object json) {
        long startTime = System.currentTimeMillis();
        Boolean done = false;

        // A null or non-object reply skips both checks and returns false; for example,
        // {"GOOD":true,"ERROR":true} gives false.
        if (json != null && json instanceof JSONObject) {

            Log.d("mylog", "json=" + json.toString());

            if (((JSONObject) json).has("GOOD")) {
                try {
                    // If GOOD cannot be read as a boolean, the exception is printed and done keeps
                    // its previous value.
                    done = ((JSONObject) json).getBoolean("GOOD");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A readable ERROR flag takes precedence over GOOD
            if (((JSONObject) json).has("ERROR")) {
                try {
                    done = !((JSONObject) json).getBoolean("ERROR");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }

        // startTime is taken on entry to parse, so only the parsing itself is measured.
        long duration = System.currentTimeMillis() - startTime;
        a_2.c().a(new l("API PARSE IN MILLISECOND").a(this.key, duration));
        return done;
    }
}
