/*
 * Runs TypedApiRequest.parseResponse on an AsyncTask background thread and passes the model to the
 * request's callback on the main thread. Any exception while parsing is dropped, so the callback
 * then gets null as a success.
 */
package com.fenlevex.api;

import android.os.AsyncTask;

public class ParseTask extends AsyncTask {

	final TypedApiRequest request;

	public ParseTask(TypedApiRequest request) {
		super();
		this.request = request;
	}

	@Override
	protected Object doInBackground(Object... params) {
		Object obj = null;
		try {
			obj = request.parseResponse(params[0]);
		} catch (Exception e1) {
		}
		return obj;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		ResponseCallback callback = request.getCallback();
		if (callback != null) {
			callback.onSuccess(request, result);
		}
	}

}
