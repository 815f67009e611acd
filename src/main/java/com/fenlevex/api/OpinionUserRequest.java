/*
 * Loads reviews from the opinion_user endpoint for the app's default hotel, keyed by that hotel's
 * id, and reads them from the LIST array inside OPINION.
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

public class OpinionUserRequest extends TypedApiRequest {

	public OpinionUserRequest() {
		setCancelled(true);
		requestType = RequestType.APIRequestTypeComments;
		this.url = "opinion_user";
		// A default hotel id of 12 gives the key suffix opinion_user:12 and FOR hotel:12, kept
		// apart from the opinion_hotel key for the same hotel.
		this.key = "com.fenlevex.api..opinion_user:" + App.getDefaultHotelId();
		this.params = ApiClient.commonParams();
		params.put("FOR", "hotel:" + App.getDefaultHotelId());
	}

	@Override
	public Object parseResponse(Object response) {
		List<Review> items_hotel = null;
		items_hotel = parse(response);
		return items_hotel;
	}

	public List<Review> parse(Object response) {
		long beginTime = System.currentTimeMillis();

		// A missing OPINION falls back to an empty object instead of null.
		JSONObject JSON_item_hotel = JsonHelper.getJSONObject((JSONObject) response, "OPINION", new JSONObject());
		List<Review> items = Review.loadList(JSON_item_hotel, "LIST");
		long diff = System.currentTimeMillis() - beginTime;
		com.b.a.a.a_2.c().a(new com.b.a.a.l("API PARSE IN MILLISECOND").a(key, diff));
		return items;
	}

}
