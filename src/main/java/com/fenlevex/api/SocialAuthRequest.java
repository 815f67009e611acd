/*
 * Signs a user in through a social network. The constructor sends the network name, social user
 * id, user name and email to "auth_social". parse builds a new User2 from the reply's fields and
 * stores it with App.saveUserLogin. The result is App.isLoggedIn() read after that save, or false
 * for a non-object reply. No requestType or cancellation is set here.
 */
package com.fenlevex.api;

import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.data.User2;

import java.util.HashMap;

import org.json.JSONObject;

public class SocialAuthRequest extends TypedApiRequest {

    @Override
    public Object parseResponse(Object json) {
        return parse(json);
    }

    public SocialAuthRequest(String social_network,
                             String social_user_id,
                             String user_name,
                             String email) {
        this.url = "auth_social";
        this.key = "com.fenlevex.api." + "." + this.url;
        // A new map is used, so the common parameters are not sent.
        this.params = new HashMap<>();
        this.params.put("social_network", social_network);
        this.params.put("social_user_id", social_user_id);
        this.params.put("user_name", user_name);
        this.params.put("email", email);

        this.imageUpload = true;
    }

    public Boolean parse(Object json) {

        Boolean done = false;

        if (json instanceof JSONObject) {
            // Missing fields fall back to defaults: 0 for ID and hotelid and empty strings for the
            // rest. A reply with none of these fields still produces a user with id 0, and that
            // user is saved.
            User2 user = new User2();
            user.setModelId(JsonHelper.getInt((JSONObject) json, "ID", 0));
            user.setFirstName(JsonHelper.getString((JSONObject) json, "NAME", ""));
            user.setRoomNumber(JsonHelper.getString((JSONObject) json, "roomnum", ""));
            user.setAvatar(JsonHelper.getString((JSONObject) json, "AVATAR", ""));
            user.setStatus(JsonHelper.getString((JSONObject) json, "MY_STATUS", ""));
            user.setAuthName(JsonHelper.getString((JSONObject) json, "AUTH_NAME", ""));
            user.setHotelId(JsonHelper.getInt((JSONObject) json, "hotelid", 0));
            user.setAuthHash(JsonHelper.getString((JSONObject) json, "AUTH_HASH", ""));
            Log.v("test", user.toString());
            // The user is saved whatever the reply holds; success is then read back from App
            // rather than from the reply.
            App.saveUserLogin(user);
            // done ends up equal to App.isLoggedIn() after the save.
            if (!App.isLoggedIn())
                done = false;
            else
                done = true;
        }


        return done;
    }
}
