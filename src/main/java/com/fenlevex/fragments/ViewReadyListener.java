/*
 * Callback that BaseListFragment fires after its views and adapter are set up.
 */
package com.fenlevex.fragments;

public interface ViewReadyListener {
	void onViewReady();
}
