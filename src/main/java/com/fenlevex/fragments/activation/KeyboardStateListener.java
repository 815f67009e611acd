/*
 * Implements SocialAuthCallback by recording dialog state in LoginFragment.showDialog: 1 while
 * dismissing and 0 once dismissed.
 */
package com.fenlevex.fragments.activation;

class KeyboardStateListener implements SocialAuthCallback {
    final LoginFragment fragment;

    KeyboardStateListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    public void onDismissed() {
        fragment.showDialog = 0;
    }


    public void onDismissing() {
        fragment.showDialog = 1;
    }
}
