/*
 * Runs after activation started from ActivationClickListener. It shows the profile2 profile screen
 * with the back button and navigation enabled, which is the same screen openQuickCheckIn shows to
 * logged-in users.
 */
package com.fenlevex.fragments.menu;

import com.fenlevex.MainActivity;
import com.fenlevex.fragments.activation.ActivationCallback;
import com.fenlevex.fragments.profile2.ProfileFragment;

class ProfileAfterActivationCallback implements ActivationCallback {

    final ActivationClickListener owner;

    ProfileAfterActivationCallback(final ActivationClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onActivated() {
        ProfileFragment fragment = new ProfileFragment();
        fragment.setBackButtonVisible(true);
        fragment.setNavigationEnabled(true);
        MainActivity.instance.showFragment(fragment);
    }
}
