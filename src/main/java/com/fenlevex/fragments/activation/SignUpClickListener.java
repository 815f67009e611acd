/*
 * Opens RegistrationFragment from the login page and hands over the typed email and password under
 * the same bundle keys the activation flow uses.
 */
package com.fenlevex.fragments.activation;

import android.os.Bundle;
import android.view.View;

class SignUpClickListener implements View.OnClickListener {
    final SpannableClickRunnable runnable;

    SignUpClickListener(SpannableClickRunnable spannableClickRunnable) {
        this.runnable = spannableClickRunnable;
    }

    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("mPhoneText", this.runnable.fragment.emailEdit.getText().toString());
        bundle.putString("mPasswordText", this.runnable.fragment.passwordEdit.getText().toString());
        RegistrationFragment registrationFragment = new RegistrationFragment();
        registrationFragment.setArguments(bundle);
        runnable.fragment.getListener().pushPage(registrationFragment);
        // Increments instead of setting, so each sign-up click adds one to the page count that is
        // later consumed on login or when an animation ends.
        SharedState.pendingCount++;
    }
}
