/*
 * Listens for layout passes and posts a KeyboardVisibilityRunnable to the watched view, so the
 * keyboard check runs after the current layout pass rather than inside it.
 */
package com.fenlevex.fragments.activation;

import android.view.ViewTreeObserver;

class GlobalLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    final KeyboardWatcherRunnable keyboardWatcher;

    GlobalLayoutWatcher(KeyboardWatcherRunnable watcherRunnable) {
        this.keyboardWatcher = watcherRunnable;
    }

    public void onGlobalLayout() {
        KeyboardVisibilityRunnable keyboardVisibilityRunnable = new KeyboardVisibilityRunnable(this);
        this.keyboardWatcher.view.post(keyboardVisibilityRunnable);
    }
}
