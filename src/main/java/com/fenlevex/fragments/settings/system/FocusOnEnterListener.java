/*
 * Key listener that moves focus to a fixed target view on Enter and returns false so the event
 * still reaches the view's own handling.
 */
package com.fenlevex.fragments.settings.system;

import android.view.KeyEvent;
import android.view.View;

/**
 * Moves focus to another view if ENTER is pressed
 */
class FocusOnEnterListener implements View.OnKeyListener {
    private View target;

    public FocusOnEnterListener(View target) {
        this.target = target;
    }

    @Override
    public boolean onKey(View view, int key, KeyEvent e) {
        if (key == KeyEvent.KEYCODE_ENTER) {
            target.requestFocus();
        }
        return false;
    }
}
