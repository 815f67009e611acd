/*
 * Registers a GlobalLayoutWatcher on the given view's tree observer and keeps that same instance
 * in LoginFragment.layoutListener, where the fragment can reach it.
 */
package com.fenlevex.fragments.activation;

import android.view.View;

class KeyboardWatcherRunnable implements Runnable {
    final LoginFragment fragment;
    final View view;

    KeyboardWatcherRunnable(LoginFragment loginFragment, View view) {
        this.fragment = loginFragment;
        this.view = view;
    }


    public void run() {
        // Each run creates and adds a new watcher and replaces the stored reference.
        this.fragment.layoutListener = new GlobalLayoutWatcher(this);
        this.view.getViewTreeObserver().addOnGlobalLayoutListener(this.fragment.layoutListener);
        try {
            int orientation = fragment.getActivity().getResources().getConfiguration().orientation;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
