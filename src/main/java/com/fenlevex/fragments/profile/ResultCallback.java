package com.fenlevex.fragments.profile;

/**
 * Callback delivering one result. onValue only forwards to onResult.
 */
public interface ResultCallback<T> {
	
	void onResult (T result);

	// the same, under the name the text watchers use
	default void onValue(T result) {
		onResult(result);
	}
}
