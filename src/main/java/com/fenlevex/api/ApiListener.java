/*
 * Callbacks ApiTask forwards to its owner, ApiClient, when the HTTP work finishes or fails.
 */
package com.fenlevex.api;

public interface ApiListener {

    void onSuccess(ApiTask task);
    void onFailure(ApiTask task);
}
