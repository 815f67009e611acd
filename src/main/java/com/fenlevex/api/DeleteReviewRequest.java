/*
 * Builds an opinion_comment_del request naming the item to delete by its id in FOR, added to the
 * common parameters.
 */
package com.fenlevex.api;

import com.fenlevex.api.ApiClient;
import com.fenlevex.api.TypedApiRequest;

public class DeleteReviewRequest extends TypedApiRequest {

    public DeleteReviewRequest(String id) {
        this.url = "opinion_comment_del";
        this.key = "com.fenlevex.api.." + url;
        this.params = ApiClient.commonParams();
        params.put("FOR", id);
    }
}
