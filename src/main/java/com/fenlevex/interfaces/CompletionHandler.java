/*
 * A callback type with one method, onComplete, which takes no arguments and returns nothing.
 */
package com.fenlevex.interfaces;

public interface CompletionHandler {
	void onComplete();
}
