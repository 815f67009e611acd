/*
 * Turns the server's reply to a social login into a saved user session. The three-argument a
 * decodes the body as UTF-8 JSON, copies its fields into a new User2 and saves it with
 * App.saveUserLogin. If the app is then logged in, it attaches the social network, ID, name and
 * email from the Triple and reloads companies, with MainActivityCallbackListener waiting. The
 * overload that also takes a Throwable logs the event, hides progress, clears authInProgress and
 * shows the same generic alert as the not-logged-in case.
 */
package com.fenlevex.fragments.activation;

import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.data.Triple;
import com.fenlevex.data.User2;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SocialLoginResponseHandler extends com.c.a.a.e {
    final LoginFragment fragment;
    final String network;
    final Triple triple;

    SocialLoginResponseHandler(LoginFragment loginFragment, String network2, Triple triple2) {
        this.fragment = loginFragment;
        this.network = network2;
        this.triple = triple2;
    }

    public void a(int i, Header[] headers, byte[] bArr) {
        try {
            // An UnsupportedEncodingException here jumps to the outer catch, which skips the save
            // and leaves progress as it was.
            String response = new String(bArr, "UTF-8");
            User2 user2 = new User2();
            Log.d("mylog", "social login response received");
            // If parsing fails, the exception is logged, fields set before the failure stay, and
            // the rest keep their User2 defaults; the user is saved either way.
            try {
                JSONObject jObject = new JSONObject(response);
                user2.setModelId(JsonHelper.getInt(jObject, "ID", 0));
                user2.setFirstName(JsonHelper.getString(jObject, "NAME", ""));
                user2.setRoomNumber(JsonHelper.getString(jObject, "roomnum", ""));
                user2.setAvatar(JsonHelper.getString(jObject, "AVATAR", ""));
                user2.setStatus(JsonHelper.getString(jObject, "MY_STATUS", ""));
                user2.setAuthName(JsonHelper.getString(jObject, "AUTH_NAME", ""));
                user2.setHotelId(JsonHelper.getInt(jObject, "hotelid", 0));
                user2.setAuthHash(JsonHelper.getString(jObject, "AUTH_HASH", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            App.saveUserLogin(user2);
            this.fragment.setProgressVisible(false);
            // Both flags are reset before the login check, so both outcomes below start with them
            // cleared.
            this.fragment.authInProgress = false;
            if (App.isLoggedIn()) {
                if (App.getUser2() != null) {
                    App.getUser2().setSocialNetwork(this.network);
                    // Triple order: first is the email, second the name and third the social user
                    // ID, as SocialProfileListener fills it.
                    App.getUser2().setSocialUserId(this.triple.third);
                    App.getUser2().setSocialName(this.triple.second);
                    App.getUser2().setSocialEmail(this.triple.first);
                }
                MainActivity.instance.loadCompanies(false);
                MainActivity.instance.setLoadListener(new MainActivityCallbackListener(this));
                return;
            }
            TopDownAlertFragment.showAlert(this.fragment.getFragmentManager(), "something wrong");
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
    }

    public void a(int i, Header[] headers, byte[] bArr, Throwable th) {
        Log.e("mylog", "OnFAILURE LOGINPAGE");
        this.fragment.setProgressVisible(false);
        this.fragment.authInProgress = false;
        TopDownAlertFragment.showAlert(this.fragment.getFragmentManager(), "something wrong");
    }
}
