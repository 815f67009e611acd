/*
 * Asks for password recovery by sending only EMAIL to "resword", turns the reply's ERROR_CODE into
 * a message in path, and returns path. After a JSON object reply, an empty path means no error
 * code came back. Four listed codes map to localized strings, and any other code comes back
 * lowercased.
 */
package com.fenlevex.api;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.utils.JsonHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class PasswordRecoveryRequest extends TypedApiRequest {

    @Override
    public Object parseResponse(Object json) {
        return parse(json);
    }

    public PasswordRecoveryRequest(String email) {
        setCancelled(true);
        this.requestType = RequestType.APIRequestTypeRecoveryPassword;
        this.url = "resword";
        this.key = "com.fenlevex.api." + "." + this.url;
        // A new map is used, so the common parameters are not included.
        this.params = new HashMap<>();
        this.params.put("EMAIL", email);
    }

    public String parse(Object json) {

        if (json != null && json instanceof JSONObject) {

            String errorCode = JsonHelper.getString((JSONObject)json, "ERROR_CODE", null);
            // path is cleared only for object replies, so a null or non-object reply returns
            // whatever path held before.
            this.path = "";

            if(errorCode != null && errorCode.length() > 0) {

                // An unlisted code is returned lowercased; for example, "RESWORD-X" gives
                // "resword-x".
                this.path = errorCode.toLowerCase();

                if(errorCode.toLowerCase().equals("resword-not_data")) {
                    this.path = App.getLocalizedText(R.string.please_enter_credentials);
                }

                if(errorCode.toLowerCase().equals("resword-user_not_found")) {
                    this.path = App.getLocalizedText(R.string.user_not_found);
                }

                if(errorCode.toLowerCase().equals("resword-user_blocked")) {
                    this.path = App.getLocalizedText(R.string.user_is_blocked);
                }

                // This check matches the auth- prefixed code, not a resword- one.
                if(errorCode.toLowerCase().equals("auth-user_not_activated")) {
                    this.path = App.getLocalizedText(R.string.pagereg_alert_error_not_activated_account);
                }

            }

        }

        return path;
    }
}
