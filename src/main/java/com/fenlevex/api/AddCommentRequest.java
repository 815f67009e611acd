/*
 * Builds an opinion_comment request that posts a message for the item whose id is sent as FOR, on
 * top of the common parameters.
 */
package com.fenlevex.api;

import com.fenlevex.api.ApiClient;
import com.fenlevex.api.TypedApiRequest;

public class AddCommentRequest extends TypedApiRequest {

    public AddCommentRequest(String id, String message) {
        this.url = "opinion_comment";
        this.key = "com.fenlevex.api.." + url;
        this.params = ApiClient.commonParams();
        params.put("FOR", id);
        params.put("MESSAGE", message);
    }
}
