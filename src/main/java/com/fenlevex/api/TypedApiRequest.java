/*
 * Turns a raw response into a model of type T and hands it to a ResponseCallback, parsing on an
 * AsyncTask by default. onResponse uses the cacheable flag as a one-shot guard: the constructor
 * clears it, the first response sets it, and later responses are ignored.
 */
package com.fenlevex.api;

public class TypedApiRequest<T> extends ApiRequest {

	protected String path;

	public String getPath() {
		return path;
	}

	ResponseCallback<T> callback;

	public void setCallback(ResponseCallback<T> callback) {
		this.callback = callback;
	}

	// the name some screens set the callback by
	public void setListener(ResponseCallback<T> callback) {
		setCallback(callback);
	}

	public ResponseCallback<T> getCallback() {
		return this.callback;
	}

	public TypedApiRequest() {
		runAsync = true;
		cacheable = false;
	}

	public T parseResponse(Object response) {
		return parse(response);
	}

	// the requests that only write parse(Object) are parsed through it
	public T parse(Object response) {
		return null;
	}

	@Override
	public void onResponse(Object response) {

		// Once the flag is set, ApiClient sends a later execute of this request only when the
		// key's stored response is older than its cache TTL.
		if (!cacheable) {
			cacheable = true;
			if (runAsync) {
				executeParse(response);
			} else {
				// Without runAsync the parse runs on the thread that delivers the response, which
				// is the main thread under ApiClient.
				ResponseCallback<T> callback = getCallback();
				if (callback != null) {
					callback.onSuccess(this, parseResponse(response));
				}
			}
		}
	}

	@Override
	public void onFailure() {
		ResponseCallback<T> callback = getCallback();
		if (callback != null) {
			callback.onError(this);
		}
	}

	public void executeParse(Object response) {
		new ParseTask(this).execute(response);
	}
}
