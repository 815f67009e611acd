/*
 * Moves focus to the email field on every key event, and starts a login when the key code is 66,
 * which is KeyEvent.KEYCODE_ENTER.
 */
package com.fenlevex.fragments.activation;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    final LoginFragment fragment;

    EnterKeyListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        fragment.emailEdit.requestFocus();
        // Both branches return false, so the key event still reaches the view's default handling.
        if (i == 66) {
            Log.d(LoginFragment.TAG2, "START CLICKING");
            fragment.attemptLogin();
            return false;
        }
        return false;
    }
}
