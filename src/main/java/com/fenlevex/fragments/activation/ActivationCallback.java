package com.fenlevex.fragments.activation;

/**
 * Callback set on a {@link LoginFragment}.
 */

public interface ActivationCallback {
	/**
	 * Runs once login succeeds. onLoggedIn forwards here unless an implementation overrides it.
	 */
	public void onActivated();

	// called after a login; the same as onActivated
	default void onLoggedIn() {
		onActivated();
	}
}
