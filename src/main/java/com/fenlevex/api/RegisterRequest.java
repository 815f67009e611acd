/*
 * Registers an account by sending the user's AUTH_NAME and the password twice, as PASSWORD and
 * PASSWORD_CONFIRM, then fills the same User2 from the reply. For every JSON object reply,
 * fromJson runs before the errors are read, and ERROR_CODE is read as an array of strings. path
 * ends up holding the localized message for the last recognised code in that array, or stays empty
 * when none match. The filled user is returned without being saved here.
 */
package com.fenlevex.api;

import com.b.a.a.a_2;
import com.b.a.a.l;
import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.data.User2;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRequest extends TypedApiRequest {

    private User2 user;

    @Override
    public Object parseResponse(Object json) {
        return parse(json);
    }

    public RegisterRequest(User2 user) {
        setCancelled(true);
        this.user = user;
        this.requestType = RequestType.APIRequestTypeReg;
        this.url = "registr";
        this.key = "com.fenlevex.api." + "." + this.url;
        this.params = new HashMap<>();
        // user must be non-null, because its getters are read here; the same password fills both
        // password fields.
        this.params.put("AUTH_NAME", user.getAuthName());
        this.params.put("PASSWORD", user.getPassword());
        this.params.put("PASSWORD_CONFIRM", user.getPassword());
    }

    public User2 parse(Object json) {
        long startTime = System.currentTimeMillis();

        if(json != null && json instanceof JSONObject) {

            try {
                this.user.fromJson((JSONObject)json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A null result from getJSONArray skips the loop and leaves path empty.
            JSONArray errorCodes = JsonHelper.getJSONArray((JSONObject)json, "ERROR_CODE", null);
            this.path = "";

            if(errorCodes != null && errorCodes.length() > 0) {
                // Each recognised code overwrites path, so
                // ["EMAIL_EXISTS","auth-user_not_activated"] leaves the not-activated message.
                // Matching is case-sensitive, and unrecognised codes leave path unchanged.
                for(int i = 0; i < errorCodes.length(); i++) {
                    try {
                        String errorCode = errorCodes.getString(i);

                        if(errorCode != null && errorCode.length() > 0) {

                            if (errorCode.equals("EMAIL_EXISTS")) {
                                this.path = App.getLocalizedText(R.string.pageregistration_already_registration3); // такой пользователь уже существует
                            }
                            if(errorCode.equals("auth-user_not_activated")) {
                                this.path = App.getLocalizedText(R.string.pagereg_alert_error_not_activated_account);
                            }
                        }

                    } catch (JSONException e) {
                        // An element that cannot be read is printed, and the loop moves on to the
                        // next one.
                        e.printStackTrace();
                    }

                }
            }

        }

        long duration = System.currentTimeMillis() - startTime;
        // The elapsed parse time is passed to a_2.c() under this request's key.
        a_2.c().a(new l("API PARSE IN MILLISECOND").a(this.key, duration));
        return this.user;
    }
}
