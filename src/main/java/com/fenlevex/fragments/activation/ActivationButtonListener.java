/*
 * On a click, opens a LoginFragment prefilled with the owner fragment's email or phone and
 * password under the mPhoneText and mPasswordText keys that LoginFragment reads, and gives it an
 * ActivationDoneCallback and reset navigation.
 */
package com.fenlevex.fragments.activation;

import android.os.Bundle;
import android.view.View;

class ActivationButtonListener implements View.OnClickListener {

    final ActivationFragment2 owner;

    ActivationButtonListener(ActivationFragment2 activationFragment2) {
        owner = activationFragment2;
    }

    @Override
    public void onClick(View view) {
        Bundle arg = new Bundle();
        arg.putString("mPhoneText", owner.emailOrPhone);
        arg.putString("mPasswordText", owner.password);
        LoginFragment loginFragment = new LoginFragment();
        loginFragment.setCallback(new ActivationDoneCallback(this));
        loginFragment.setArguments(arg);
        loginFragment.setResetNavigation(true);
        owner.getListener().pushPage(loginFragment);
        // Sets the shared counter to exactly 1, whereas goToRememberPassword in LoginFragment adds
        // one to it.
        SharedState.pendingCount = 1;
    }
}
