/*
 * Builds an opinion_comment_edit request that sends the replacement message for the comment whose
 * id goes in FOR, over the common parameters.
 */
package com.fenlevex.api;

import com.fenlevex.api.ApiClient;
import com.fenlevex.api.TypedApiRequest;

public class EditCommentRequest extends TypedApiRequest {

    public EditCommentRequest(String id, String message) {
        this.url = "opinion_comment_edit";
        this.key = "com.fenlevex.api.." + url;
        this.params = ApiClient.commonParams();
        params.put("FOR", id);
        params.put("MESSAGE", message);
    }
}
