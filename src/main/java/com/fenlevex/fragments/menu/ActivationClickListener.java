/*
 * Dialog button handler that opens a login screen with its back button shown and its flag set.
 * When activation succeeds, ProfileAfterActivationCallback shows the profile screen from the
 * profile2 package.
 */
package com.fenlevex.fragments.menu;

import android.content.DialogInterface;

import com.fenlevex.MainActivity;
import com.fenlevex.fragments.activation.LoginFragment;
import com.fenlevex.fragments.profile.ProfileFragment;

final class ActivationClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginFragment fragment = new LoginFragment();

        ProfileFragment profileFragment = new ProfileFragment();

        fragment.setActivationCallback(new ProfileAfterActivationCallback(this));
        fragment.setBackButtonVisible(true);
        fragment.setFlag(true);
        MainActivity.instance.showFragment(fragment);
    }
}
