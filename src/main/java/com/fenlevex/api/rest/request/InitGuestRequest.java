/*
 * Asks the server whether the current guest is initialized, sending the common parameters plus the
 * default hotel id, and turns the JSON reply into a Boolean. Parsing stores the INITIALIZED flag
 * in App. When AUTH_STATUS is false, it opens a login screen whose success leads to an editable
 * profile screen, then calls loadCompanies(false).
 */
package com.fenlevex.api.rest.request;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.fragments.activation.ActivationCallback;
import com.fenlevex.fragments.activation.SharedState;
import com.fenlevex.fragments.activation.LoginFragment;
import com.fenlevex.fragments.profile.ProfileFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class InitGuestRequest extends TypedApiRequest {

	/**
	 * Each new request starts uncancelled and carries its own parameter map from
	 * ApiClient.commonParams, with HOTEL_ID added as a string.
	 */
	public InitGuestRequest() {
		setCancelled(false);
		requestType = RequestType.APIRequestTypeHotels;
		this.url = "initialized";
		this.key = "com.fenlevex.api..initialized";
		this.params = ApiClient.commonParams();
		params.put("HOTEL_ID", "" + App.getDefaultHotelId());
	}

	@Override
	public Object parseResponse(Object response) {
		Boolean flag = false;
		flag = parse(response);
		return flag;
	}

	public Boolean parse(Object response) {
		Boolean initialized = false;

		// Any response that is not a JSONObject yields false and leaves App state untouched.
		if (response instanceof JSONObject) {
			try {
				// INITIALIZED is read and stored before AUTH_STATUS, so the flag is saved even
				// when a missing AUTH_STATUS throws and ends parsing.
				initialized = ((JSONObject) response).getBoolean("INITIALIZED");
				App.setUserInitialized(initialized);
				Boolean authStatus = ((JSONObject) response).getBoolean("AUTH_STATUS");
				if (!authStatus){
					// Clearing lastTag and copying it into pendingTag leaves no earlier page
					// recorded to return to after login.
					MainActivity.lastTag = "";
					SharedState.pendingTag = MainActivity.lastTag;
					LoginFragment authFragment = new LoginFragment();
					authFragment.setShowNavigation(true);
					// Once login completes, the callback replaces it with a profile page that
					// shows navigation and can be edited.
					authFragment.setCallback(new ActivationCallback() {
						@Override
						public void onActivated() {
							ProfileFragment profile = new ProfileFragment();
							profile.setShowNavigation(true);
							profile.setEditable(true);
							MainActivity.instance.showPage(profile);
						}
					});
					MainActivity.instance.showPage(authFragment);
					MainActivity.instance.loadCompanies(false);
				}
			} catch (JSONException e) {
				// A missing or non-boolean field is only logged; the method still returns the
				// INITIALIZED value read so far, or false if none was read.
				e.printStackTrace();
			}
		}
		return initialized;
	}
}
