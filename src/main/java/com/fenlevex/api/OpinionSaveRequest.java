/*
 * Builds a set_opinion request for a typed opinion with a message, broken items, a stock id,
 * urgency and danger flags, an optional guest and picture paths. It reports success from the ERROR
 * flag.
 */
package com.fenlevex.api;

import android.util.Log;

import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.utils.JsonHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class OpinionSaveRequest extends TypedApiRequest {


	public OpinionSaveRequest(String id, int type, String message, boolean isUrgent,boolean isDanger, int finWsReceipt, ArrayList<String> itemsEquip, ArrayList<String> pictures, String guest) {
		setCancelled(true);
		requestType = RequestType.APIRequestTypeCreateComment;
		this.url = "set_opinion";
		this.key = "com.fenlevex.api..set_opinion";
		this.params = ApiClient.commonParams();
		params.put("FOR", id == null ? "" : id);
		params.put("TYPE", "" + type);
		params.put("MESSAGE", "" + message);
		// Each item becomes an indexed parameter, so two items give BREAKAGES_ID[0] and
		// BREAKAGES_ID[1]; itemsEquip must not be null.
		for (int i = 0; i < itemsEquip.size(); i++) {
			params.put("BREAKAGES_ID[" + i + "]", "" + itemsEquip.get(i));
		}
		params.put("STOCK_ID", "" + finWsReceipt);
		// The flags are sent as 1 for true and 0 for false.
		params.put("DANGEROUS", isDanger ? "1" : "0");
		params.put("URGENTLY", isUrgent ? "1" : "0");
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

	public Boolean parse(Object response) {
		// Logs the raw response text before the ERROR check; a null response would throw at
		// toString.
		Log.d("mylog response", "json " + response.toString());
		return !JsonHelper.getBoolean((JSONObject) response, "ERROR", false);
	}
}
