/*
 * After activation, opens the profile page marked as a new profile and editable.
 */
package com.fenlevex.fragments.menu;

import com.fenlevex.MainActivity;
import com.fenlevex.fragments.activation.ActivationCallback;
import com.fenlevex.fragments.profile.ProfileFragment;

final class ProfileOpenCallback implements ActivationCallback {
    @Override
    public void onActivated() {
        ProfileFragment profileFragment = new ProfileFragment();
        profileFragment.setNewProfile(true);
        profileFragment.setEditable(true);
        MainActivity.instance.onPageShown(profileFragment);
    }
}
