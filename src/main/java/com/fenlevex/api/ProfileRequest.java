/*
 * Loads the user's profile from the profile endpoint. parse either records an error message in
 * path or maps the JSON to a Profile with Gson, sorts it and builds a User from the same response.
 * getUser returns that User after parse.
 */
package com.fenlevex.api;

import android.util.Log;

import com.google.gson.Gson;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.data.User;
import com.fenlevex.data.dto.Profile;

import org.json.JSONObject;

public class ProfileRequest extends TypedApiRequest {

	private Profile profile;
	private User user;

	public User getUser() {
		return user;
	}


	public ProfileRequest() {
		setCancelled(false);
		requestType = RequestType.APIRequestTypeLogin;
		this.url = "profile";
		this.key = "com.fenlevex.api..profile";
		this.params = ApiClient.commonParams();
	}

	@Override
	public Object parseResponse(Object response) {
		Profile profile = null;
		profile = parse(response);
		return profile;
	}

	public Profile parse(Object response) {

		Log.d("PROFILE", String.valueOf(response));


		if (response != null && response instanceof JSONObject) {
			// Codes are matched after lowercasing, so AUTH-USER_BLOCKED matches too; any other
			// code leaves path empty and nothing is parsed.
			String errCode = JsonHelper.getString((JSONObject) response, "ERROR_CODE", null);
			path = "";
			if (errCode != null && errCode.length() > 0) {

				if (errCode.toLowerCase().equals("auth-user_not_found"))
					path += "Пользователь не найден<br>";
				if (errCode.toLowerCase().equals("auth-user_blocked"))
					path += "Пользователь заблокирован<br>";
			} else {
				Gson gson = new Gson();
				try {
					profile = gson.fromJson(response.toString(), Profile.class);
					AppUtils.sortProfile(profile);
				} catch (Exception e) {
					e.printStackTrace();
				}

				user = User.fromJson3((JSONObject) response);
			}
		}

		// Returns the field, so an error response returns the profile from an earlier successful
		// parse on this request, or null on first use.
		return profile;
	}
}
