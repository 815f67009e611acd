/*
 * Builds an opinion_like_rem request that removes a like from the opinion whose id goes in FOR.
 */
package com.fenlevex.api;

import com.fenlevex.api.ApiClient;
import com.fenlevex.api.TypedApiRequest;

public class OpinionLikeRemoveRequest extends TypedApiRequest {

	public OpinionLikeRemoveRequest(String id) {
		this.url = "opinion_like_rem";
		this.key = "com.fenlevex.api.." + url;
		this.params = ApiClient.commonParams();
		params.put("FOR", id);
	}
}
