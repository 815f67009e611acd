/*
 * Carries one request and its result in a handler Message to ApiClient's main-thread dispatch.
 */
package com.fenlevex.api;

public class CallbackMessage {

    public ApiRequest request;
    public Object result;

    final ApiClient owner;

    public CallbackMessage(ApiClient apiClient) {
        this.owner = apiClient;
    }
}
