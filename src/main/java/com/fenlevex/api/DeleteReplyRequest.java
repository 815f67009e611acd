/*
 * Builds an opinion_del request naming the reply to delete by its id in FOR, added to the common
 * parameters.
 */
package com.fenlevex.api;

import com.fenlevex.api.ApiClient;
import com.fenlevex.api.TypedApiRequest;

public class DeleteReplyRequest extends TypedApiRequest {

    public DeleteReplyRequest(String id) {
        this.url = "opinion_del";
        this.key = "com.fenlevex.api.." + url;
        this.params = ApiClient.commonParams();
        params.put("FOR", id);
    }
}
