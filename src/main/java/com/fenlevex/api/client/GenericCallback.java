package com.fenlevex.api.client;

import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;

/** A request callback that only wants the parsed result; errors are ignored. */
public abstract class GenericCallback<T> implements ResponseCallback<T> {

    public abstract void onSuccess(T response);

    /**
     * The request is dropped; subclasses see only the model.
     */
    @Override
    public void onSuccess(TypedApiRequest<T> request, T model) {
        onSuccess(model);
    }

    /**
     * Failures are ignored; a subclass that needs them must override this.
     */
    @Override
    public void onError(TypedApiRequest<T> request) {
    }
}
