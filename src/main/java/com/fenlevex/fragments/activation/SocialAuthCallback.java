package com.fenlevex.fragments.activation;

// Told when the social sign-in dialog is shown (onDismissing) and when the user closes it (onDismissed).
interface SocialAuthCallback {

    /**
     * This is called on a network tap as well as on cancel.
     */
    void onDismissed();

    void onDismissing();
}
