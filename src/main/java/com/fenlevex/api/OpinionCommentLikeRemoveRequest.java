/*
 * Builds an opinion_comment_like_rem request that removes a like from the comment whose id goes in
 * FOR, over the common parameters.
 */
package com.fenlevex.api;

import com.fenlevex.api.ApiClient;
import com.fenlevex.api.TypedApiRequest;

public class OpinionCommentLikeRemoveRequest extends TypedApiRequest {

    public OpinionCommentLikeRemoveRequest(String id) {
        this.url = "opinion_comment_like_rem";
        this.key = "com.fenlevex.api.." + url;
        this.params = ApiClient.commonParams();
        params.put("FOR", id);
    }
}
