// Stand-in for ASNE's OnLoginCompleteListener under its real name; its ProGuard-named methods hand on to the real ones.
package com.github.gorbin.asne.core.listener;

import com.github.gorbin.asne.core.a.b_2;

public interface OnLoginCompleteListener extends b_2 {
    void onLoginSuccess(int socialNetworkID);

    void onError(int socialNetworkID, String requestID, String errorMessage, Object data);

    @Override
    default void a(int socialNetworkID) {
        onLoginSuccess(socialNetworkID);
    }

    @Override
    default void a(int socialNetworkID, String requestID, String errorMessage, Object data) {
        onError(socialNetworkID, requestID, errorMessage, data);
    }
}
