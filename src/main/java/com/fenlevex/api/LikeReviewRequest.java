/*
 * Builds an opinion_like request that likes the review whose id goes in FOR, over the common
 * parameters.
 */
package com.fenlevex.api;

import com.fenlevex.api.ApiClient;
import com.fenlevex.api.TypedApiRequest;

public class LikeReviewRequest extends TypedApiRequest {

    public LikeReviewRequest(String id) {
        this.url = "opinion_like";
        this.key = "com.fenlevex.api.." + url;
        this.params = ApiClient.commonParams();
        params.put("FOR", id);
    }
}
