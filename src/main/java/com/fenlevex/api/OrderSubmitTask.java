/*
 * Submits a table reservation to set_reserv and, on success, returns the same Reservation it was
 * built from. The parameters start from an empty map rather than the common ones. Only the auth
 * hash, language, target, date, guest counts, comment and the three 3_ fields are sent.
 */
package com.fenlevex.api;

import com.fenlevex.App;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.data.Reservation;
import com.fenlevex.data.UserSession;

import java.util.HashMap;

import org.json.JSONObject;

public class OrderSubmitTask extends TypedApiRequest{


	private Reservation reservation;

	public OrderSubmitTask(Reservation order) {
		this.reservation = order;
		setCancelled(true);
		UserSession user = App.getUser2();
		// Without a logged-in user AUTH_HASH is sent empty.
		String authHash = "";
		if (user != null) {
			authHash = user.getAuthHash();
		}
		requestType = RequestType.APIRequestTypeCreateTableOrder;

		this.url = "set_reserv";
		this.key = "com.fenlevex.api..set_reserv";

		this.params = new HashMap<String, String>();
		params.put("AUTH_HASH", authHash);
		params.put("FOR", order.getTarget());
		params.put("SET_LANG", App.getInstance2().getDefaultLanguage().getCode());
		params.put("DATETIME", order.getDateTime());
		params.put("1_CNT_ADULT", "" + order.getAdults());
		params.put("1_CNT_CHILD", "" + order.getChildren());
		params.put("1_CNT_CHILD_STOOL", "" + order.getChildrenOnStool());
		params.put("COMMENT", order.getComment());
		// These three values come from the order's id, alternate id and rank, each sent as text.
		params.put("3_PAYMENT_AMOUNT", "" + order.getId());
		params.put("3_TRANSFER_TYPE", "" + order.getAlternateId());
		params.put("3_PERSON_COUNT", "" + order.getRank());
	}


	@Override
	public Object parseResponse(Object response) {
		Reservation order = null;
		order = parseResult(response);
		return order;
	}

	public Reservation parseResult(Object response) {
		// Only a JSONObject response is checked: path is cleared, and a non-empty ERROR_CODE
		// yields null. A null or non-JSON response, like a JSON one without an error, returns the
		// stored reservation.
		if (response != null && response instanceof JSONObject) {
			String errCode = JsonHelper.getString((JSONObject) response, "ERROR_CODE", null);
			path = "";
			if (errCode != null && errCode.length() > 0) {
				return null;
			}
		}

		return reservation;
	}
}
