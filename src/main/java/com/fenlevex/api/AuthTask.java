/*
 * Logs a user in by sending AUTH_NAME and PASSWORD to an absolute URL, then fills the User2 passed
 * to the constructor from the reply. parse reads ERROR_CODE. If it is absent or empty, the reply
 * is copied into the user; otherwise path gets a localized message for five known codes, or the
 * lowercased code itself. When the user then has a positive model id, it is stored through
 * App.saveUserLogin. The same User2 instance is always returned, and path holds any error text.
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

import org.json.JSONException;
import org.json.JSONObject;

public class AuthTask extends TypedApiRequest {

    private User2 user;

    @Override
    public Object parseResponse(Object json) {
        return parse(json);
    }

    public AuthTask(User2 user) {
        this.setCancelled(true);
        this.user = user;
        this.requestType = RequestType.APIRequestTypeLogin;
        // Unlike the short endpoint names used by the other requests, url here is a full address,
        // and absolute is set with it.
        this.absolute = true;
        this.url = "https://server.example/api/auth";
        // The key still uses the short name "auth", following the same pattern as the other keys.
        this.key = "com.fenlevex.api." + "" + "." + "auth";
        this.params = new HashMap<>();
        // user must be non-null, because its getters are called here.
        this.params.put("AUTH_NAME", user.getAuthName());
        this.params.put("PASSWORD", user.getPassword());
    }

    public User2 parse(Object json) {

        long startTime = System.currentTimeMillis();

        if (json != null && json instanceof JSONObject) {

            String errorCode = JsonHelper.getString((JSONObject)json, "ERROR_CODE", null);
            // path carries the error text. It is cleared for each JSON object reply, so a null or
            // non-object reply leaves it as it was.
            this.path = "";

            if(errorCode == null || (errorCode != null && errorCode.length() == 0)) {
                try {
                    // A JSONException from fromJson is only printed, and parsing goes on to the
                    // save check.
                    this.user.fromJson((JSONObject) json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if(errorCode != null && errorCode.length() > 0) {

                // An unknown code stays as lowercase text; for example, "AUTH-Other" becomes
                // "auth-other".
                this.path = errorCode.toLowerCase();

                if(errorCode.toLowerCase().equals("auth-not_data")) {
                    this.path = App.getLocalizedText(R.string.please_enter_credentials);
                }

                if(errorCode.toLowerCase().equals("auth-user_not_found")) {
                    this.path = App.getLocalizedText(R.string.user_not_found);
                }

                if(errorCode.toLowerCase().equals("auth-pass_fail")) {
                    this.path = App.getLocalizedText(R.string.incorrect_password); // Неверный пароль
                }

                if(errorCode.toLowerCase().equals("auth-user_blocked")) {
                    this.path = App.getLocalizedText(R.string.user_is_blocked);
                }

                if(errorCode.toLowerCase().equals("auth-user_not_activated")) {
                    this.path = App.getLocalizedText(R.string.pagereg_alert_error_not_activated_account);
                }

            }

            // This check looks only at the model id, not at errorCode.
            if(this.user != null && this.user.getModelId() > 0) {
                App.saveUserLogin(this.user);
            }

        }

        // The elapsed parse time is passed to a_2.c(), keyed by this.key.
        long duration = System.currentTimeMillis() - startTime;
        a_2.c().a(new l("API PARSE IN MILLISECOND").a(this.key, duration));
        return this.user;
    }
}
