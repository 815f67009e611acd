/*
 * Requests my_reserv and parses the answer into a list of reservations. parseResponse delegates to
 * processResponse. When MY_RESERV comes back as one object, it becomes a one-element list;
 * otherwise Reservation.parseList reads MY_RESERV from the whole response. Either way, the parse
 * time is reported before returning.
 */
package com.fenlevex.api;

import com.b.a.a.a_2;
import com.b.a.a.l;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.common.utils.JsonHelper;
import com.fenlevex.data.Reservation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReservationsRequest extends TypedApiRequest
{
	
	@Override
	public  Object parseResponse(Object response) {
		return processResponse(response);
	}


	public MyReservationsRequest()
	{
		setCancelled(true);
		requestType = RequestType.APIRequestTypeOrders;
		url = "my_reserv";
		key = "com.fenlevex.api..my_reserv";
		params = ApiClient.commonParams();
	}

	public List<Reservation> processResponse(Object rawResponse)
	{
		long start = System.currentTimeMillis();

		// rawResponse must be a JSONObject; the cast fails on anything else.
		JSONObject response = (JSONObject) rawResponse;
		response = JsonHelper.getJSONObject(response, "MY_RESERV", (JSONObject) null);

		List<Reservation> hotels = null;

		if (response != null)
		{
			// The single object is parsed first and wrapped in a list only if fromJson succeeded.
			Reservation hotel = new Reservation();
			try {
				hotel.fromJson(response);

				hotels = new ArrayList<Reservation>();
				hotels.add(hotel);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else
			hotels = Reservation.parseList((JSONObject) rawResponse, "MY_RESERV");

		long d = System.currentTimeMillis() - start;
		// The elapsed time in milliseconds is paired with this request's key under the label "API
		// PARSE IN MILLISECOND".
		a_2.c().a(new l("API PARSE IN MILLISECOND").a(key, Long.valueOf(d)));

		return hotels;
	}
}
