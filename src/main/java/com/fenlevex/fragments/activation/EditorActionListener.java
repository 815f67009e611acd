/*
 * Submits the login form from the soft keyboard: LoginFragment.attemptLogin runs for IME action 2,
 * which is EditorInfo.IME_ACTION_GO.
 */
package com.fenlevex.fragments.activation;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final LoginFragment fragment;

    EditorActionListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning false for other actions lets the system handle them as usual.
        if (actionId != 2) {
            return false;
        }
        fragment.attemptLogin();
        return true;
    }
}
