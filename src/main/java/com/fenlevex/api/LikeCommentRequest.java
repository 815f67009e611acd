/*
 * Builds the opinion_comment_like request. Its key is the package prefix plus the url, and its
 * parameters are the common ones plus FOR set to the given id.
 */
package com.fenlevex.api;

import com.fenlevex.api.ApiClient;
import com.fenlevex.api.TypedApiRequest;

public class LikeCommentRequest extends TypedApiRequest {

    public LikeCommentRequest(String id) {
        this.url = "opinion_comment_like";
        this.key = "com.fenlevex.api.." + url;
        this.params = ApiClient.commonParams();
        params.put("FOR", id);
    }
}
