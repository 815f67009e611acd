/*
 * Loads the reviews of the app's default hotel from opinion_hotel. The constructor aims FOR at
 * that hotel and keys the request by its id, and parse reads the LIST array inside the OPINION
 * object into Review items.
 */
package com.fenlevex.api;

import com.fenlevex.App;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.data.chat.Review;

import java.util.List;

import org.json.JSONObject;

public class OpinionHotelRequest extends TypedApiRequest {


	public OpinionHotelRequest() {
		setCancelled(true);
		requestType = RequestType.APIRequestTypeComments;
		this.url = "opinion_hotel";
		// With a default hotel id of 12 the key ends in opinion_hotel:12 and FOR is hotel:12, so
		// each hotel gets its own key.
		this.key = "com.fenlevex.api..opinion_hotel:" + App.getDefaultHotelId();
		this.params = ApiClient.commonParams();
		params.put("FOR", "hotel:" + App.getDefaultHotelId());
	}

	@Override
	public Object parseResponse(Object response) {
		List<Review> items;
		items = parse(response);
		return items;
	}

	public List<Review> parse(Object response) {
		long beginTime = System.currentTimeMillis();

		// A missing OPINION object falls back to an empty one, so the list is loaded from an empty
		// object rather than from null.
		JSONObject JSON_item_hotel = JsonHelper.getJSONObject((JSONObject) response, "OPINION", new JSONObject());
		List<Review> items = Review.loadList(JSON_item_hotel, "LIST");
		long diff = System.currentTimeMillis() - beginTime;
		com.b.a.a.a_2.c().a(new com.b.a.a.l("API PARSE IN MILLISECOND").a(key, diff));
		return items;
	}

}
