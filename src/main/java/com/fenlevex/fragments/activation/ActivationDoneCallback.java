/*
 * When the login page opened from the activation button reports activation, pushes an editable
 * ProfileFragment with reset navigation, using the page listener of the fragment that owns the
 * button listener.
 */
package com.fenlevex.fragments.activation;

import com.fenlevex.fragments.profile.ProfileFragment;

class ActivationDoneCallback implements ActivationCallback {
    final ActivationButtonListener owner;

    ActivationDoneCallback(ActivationButtonListener activationManual) {
        owner = activationManual;
    }

    @Override
    public void onActivated() {
        ProfileFragment profileFragment = new ProfileFragment();
        profileFragment.setResetNavigation(true);
        profileFragment.setEditable(true);
        owner.owner.getListener().pushPage(profileFragment);
    }
}
