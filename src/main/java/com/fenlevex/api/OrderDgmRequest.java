/*
 * Requests the order_dgm form for the current user and flattens its fields into one list. parse
 * takes the first element of the ORDER_DGM array and reads its FIELD entries. It then appends the
 * entries nested under UNITED in any of those fields, after all top-level fields.
 */
package com.fenlevex.api;

import com.fenlevex.App;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.FormField;
import com.fenlevex.data.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDgmRequest extends TypedApiRequest {

	private ArrayList<Map<String, Object>> items;

	public OrderDgmRequest() {
		items = new ArrayList<Map<String, Object>>();
		setCancelled(true);
		UserSession user = App.getUser2();
		// Without a logged-in user the userid parameter is sent as 0.
		int userId = 0;
		if (user != null) {
			userId = user.getUserId();
		}
		requestType = RequestType.APIRequestTypeLogin;

		this.url = "order_dgm";
		this.key = "com.fenlevex.api..order_dgm";

		this.params = ApiClient.commonParams();
		params.put("userid", "" + userId);
	}


	@Override
	public Object parseResponse(Object response) {
		List<FormField> items;
		items = parse(response);
		return items;
	}

	public List<FormField> parse(Object response) {
		long beginTime = System.currentTimeMillis();

		JSONObject JSON_orderDGM = new JSONObject();

			try {
				// If ORDER_DGM is missing or empty, the error is printed and the empty object
				// created above is used instead.
				JSON_orderDGM = ((JSONObject)response).getJSONArray("ORDER_DGM").getJSONObject(0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			List<FormField> allFields = FormField.parseList(JSON_orderDGM, "FIELD");
			try {
				JSONArray JSON_orderDGMnodes = JSON_orderDGM.getJSONArray("FIELD");
				List<FormField> childFields = new ArrayList();
				for (int i = 0; i < JSON_orderDGMnodes.length(); i++) {
					JSONObject JSON_orderDGMnode = JSON_orderDGMnodes.getJSONObject(i);
					// For FIELD [f1, f2 with UNITED [u1, u2]] the result is the list parsed from
					// FIELD followed by u1 and u2, nested entries kept in FIELD order.
					if (JSON_orderDGMnode.has("UNITED")) {
						childFields.addAll(FormField.parseList(JSON_orderDGMnode, "UNITED"));
					}
				}

				// Nested entries are appended only if the whole loop succeeds; a JSONException
				// inside it leaves allFields with just the top-level entries.
				allFields.addAll(childFields);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		long diff = System.currentTimeMillis() - beginTime;
		com.b.a.a.a_2.c().a(new com.b.a.a.l("API PARSE IN MILLISECOND").a(key, diff));
		return allFields;
	}

}
