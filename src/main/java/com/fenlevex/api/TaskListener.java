/*
 * Events HttpTask reports to its owner, ApiTask, about one request's start, success and failure.
 */
package com.fenlevex.api;

public interface TaskListener {

	void onStart();

	void onSuccess();

	void onError();
}
