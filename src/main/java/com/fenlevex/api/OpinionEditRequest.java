/*
 * Builds an opinion_edit request that replaces the message, complaint and rating of an existing
 * opinion, with an optional guest. It reports success from the ERROR flag.
 */
package com.fenlevex.api;

import com.fenlevex.api.ApiClient;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.utils.JsonHelper;

import org.json.JSONObject;

public class OpinionEditRequest extends TypedApiRequest {


	public OpinionEditRequest(String id, String message, String complaint, float rating, String guest) {
		this.url = "opinion_edit";
		this.key = "com.fenlevex.api.." + url;
		this.params = ApiClient.commonParams();
		params.put("FOR", id);
		params.put("MESSAGE", message);
		params.put("COMPLAINT", complaint);
		// The rating is sent as its float text, so 3f becomes 3.0.
		params.put("VALUATION", "" + rating);
		if (guest != null){
			params.put("GUEST", guest);
		}
	}

	@Override
	public Object parseResponse(Object response) {
		Boolean updateStatus = false;

			updateStatus = parse(response);

		return updateStatus;
	}

	/**
	 * True unless ERROR is true; a missing ERROR defaults to false and so counts as success.
	 */
	public Boolean parse(Object response) {
		return !JsonHelper.getBoolean((JSONObject) response, "ERROR", false);
	}
}
