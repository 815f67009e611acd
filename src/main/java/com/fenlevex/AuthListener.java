package com.fenlevex;

import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.User2;

/** Hands the result of a silent re-login with the saved password on to the waiting callback. */
class AuthListener implements ResponseCallback<Object> {
    final ValueCallback callback;

    AuthListener(ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(TypedApiRequest<Object> request, Object result) {
        // Only a User2 with a model id above zero counts as logged in; any other result reports
        // false.
        callback.onValueChanged(result instanceof User2 && ((User2) result).getModelId() > 0);
    }

    @Override
    public void onError(TypedApiRequest<Object> request) {
        callback.onValueChanged(false);
    }
}
