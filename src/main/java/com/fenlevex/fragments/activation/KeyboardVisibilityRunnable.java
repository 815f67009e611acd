/*
 * Decides whether the soft keyboard is shown by comparing the root view's height with the watched
 * view's height. It logs the result at most once per 50 ms, throttled by the timestamp field it
 * shares with the fragment.
 */
package com.fenlevex.fragments.activation;

import android.util.Log;

import java.util.Date;

class KeyboardVisibilityRunnable implements Runnable {

    final GlobalLayoutWatcher watcher;

    KeyboardVisibilityRunnable(GlobalLayoutWatcher globalLayoutWatcher) {
        this.watcher = globalLayoutWatcher;
    }

    public void run() {
        long currentTimeMillis = new Date().getTime();
        // Example: a 1920 px root and an 1100 px view differ by 820, which is above 200, so the
        // keyboard counts as shown. A 100 px difference counts as hidden.
        if (((watcher.keyboardWatcher.view.getRootView().getHeight() - watcher.keyboardWatcher.view.getHeight()) > 200) && (currentTimeMillis - this.watcher.keyboardWatcher.fragment.timestamp >= 50)) {
            this.watcher.keyboardWatcher.fragment.timestamp = currentTimeMillis;
            Log.d(LoginFragment.TAG2, "KEYBOARD IS SHOWN");
        } else if (currentTimeMillis - this.watcher.keyboardWatcher.fragment.timestamp >= 50) {
            this.watcher.keyboardWatcher.fragment.timestamp = currentTimeMillis;
            Log.d(LoginFragment.TAG2, "KEYBOARD IS HIDDEN");
            try {
                int orientation = this.watcher.keyboardWatcher.fragment.getActivity().getResources().getConfiguration().orientation;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

}
