/*
 * Builds a set_opinion request carrying a typed complaint with a message, a rating, an optional
 * guest and picture paths. It then reads back whether the server reported an error.
 */
package com.fenlevex.api;

import android.util.Log;

import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.utils.JsonHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class ComplaintRequest extends TypedApiRequest {


	public ComplaintRequest(String id, int type, String complaint, String message, float rating, ArrayList<String> pictures, String guest ) {
		setCancelled(true);
		requestType = RequestType.APIRequestTypeCreateComment;
		this.url = "set_opinion";
		this.key = "com.fenlevex.api..set_opinion";
		this.params = ApiClient.commonParams();
		// A null id is sent as an empty FOR value.
		params.put("FOR", id == null ? "" : id);
		params.put("TYPE", "" + type);
		// Concatenation turns a null message into the text null rather than leaving the parameter
		// out.
		params.put("MESSAGE", "" + message);
		params.put("COMPLAINT", complaint);
		// The float is sent as its text form, so 4f goes out as 4.0 and 4.5f as 4.5.
		params.put("VALUATION", "" + rating);
		if (guest != null){
			params.put("GUEST", guest);
		}
		imageUpload = true;
		imagePaths = pictures;
	}

	@Override
	public Object parseResponse(Object response) {
		Boolean updateStatus = false;

			updateStatus = parse(response);

		return updateStatus;
	}

	/**
	 * Success is the negation of the ERROR flag, so a response without ERROR counts as success.
	 */
	public Boolean parse(Object response) {
		return !JsonHelper.getBoolean((JSONObject) response, "ERROR", false);
	}
}
