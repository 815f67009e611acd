/*
 * Fetches, through opinion_like_get, the users who liked the item whose id is sent as FOR, and
 * parses the response's LIST array into user summaries.
 */
package com.fenlevex.api;

import com.fenlevex.api.ApiClient;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.UserSummary;

import java.util.List;

import org.json.JSONObject;

public class LoadLikersRequest extends TypedApiRequest {

	/**
	 * The argument is the FOR value, not the endpoint: this.url is always opinion_like_get, so the
	 * key never varies.
	 */
	public LoadLikersRequest(String url) {
		this.url = "opinion_like_get";
		this.key = "com.fenlevex.api.." + this.url;
		this.params = ApiClient.commonParams();
		params.put("FOR", url);
	}

	@Override
	public Object parseResponse(Object response) {
		List<UserSummary> items;
		items = parse(response);
		return items;
	}

	public List<UserSummary> parse(Object response) {
		long beginTime = System.currentTimeMillis();

		List<UserSummary> items = UserSummary.parseList((JSONObject) response, "LIST");
		long diff = System.currentTimeMillis() - beginTime;
		com.b.a.a.a_2.c().a(new com.b.a.a.l("API PARSE IN MILLISECOND").a(key, diff));
		return items;
	}

}
