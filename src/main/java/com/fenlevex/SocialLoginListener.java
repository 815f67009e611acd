package com.fenlevex;

import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;

/** Hands the result of a silent re-login with the saved social account on to the waiting callback. */
class SocialLoginListener implements ResponseCallback<Object> {
    final ValueCallback callback;

    SocialLoginListener(ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(TypedApiRequest<Object> request, Object result) {
        callback.onValueChanged(Boolean.TRUE.equals(result));
    }

    @Override
    public void onError(TypedApiRequest<Object> request) {
        callback.onValueChanged(false);
    }
}
