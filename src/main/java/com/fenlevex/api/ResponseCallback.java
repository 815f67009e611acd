/*
 * Receives a TypedApiRequest's parsed model, possibly null, or its failure.
 */
package com.fenlevex.api;

public interface ResponseCallback<T> {
	void onSuccess(TypedApiRequest<T> request, T model);

	void onError(TypedApiRequest<T> request);
}
