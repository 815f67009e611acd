/*
 * Called by ActivationRequestCallback once the user is logged in. It pushes an editable
 * ProfileFragment, marked to reset navigation, through the activation fragment's listener.
 */
package com.fenlevex.fragments.activation;

import com.fenlevex.fragments.profile.ProfileFragment;

class ActivationNavigationCallback implements ActivationCallback {

    final ActivationFragment fragment;

    ActivationNavigationCallback(ActivationFragment activationFragment) {
        this.fragment = activationFragment;
    }

    public void onActivated() {
        ProfileFragment profileFragment = new ProfileFragment();
        profileFragment.setResetNavigation(true);
        profileFragment.setEditable(true);
        this.fragment.getListener().pushPage(profileFragment);
    }
}
