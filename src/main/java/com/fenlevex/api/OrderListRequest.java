/*
 * Fetches the current user's order groups from order_my using only the common parameters, and
 * parses the response's LIST into OrderGroup items.
 */
package com.fenlevex.api;

import android.util.Log;

import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.fragments.order.OrderGroup;

import java.util.List;

public class OrderListRequest extends TypedApiRequest {

	public OrderListRequest() {

		setCancelled(true);
		requestType = RequestType.APIRequestTypeAddContact;
		this.url = "order_my";
		this.key = "com.fenlevex.api..order_my";
		this.params = ApiClient.commonParams();
	}


	@Override
	public Object parseResponse(Object response) {
		List<OrderGroup> items = null;
		items = parse(response);
		return items;
	}

	public List<OrderGroup> parse(Object response) {
		long beginTime = System.currentTimeMillis();

		// The raw response is passed straight on with the class to build, rather than being cast
		// to JSONObject here.
		List<OrderGroup> items = OrderGroup.parseList(OrderGroup.class, response, "LIST");

		long diff = System.currentTimeMillis() - beginTime;
		com.b.a.a.a_2.c().a(new com.b.a.a.l("API PARSE IN MILLISECOND").a(key, diff));
		// Logs the key, the parse time and its start time, all in milliseconds.
		Log.d("mylog356", key + " diff=" + diff + " beginTime=" + beginTime);
		return items;
	}

}
