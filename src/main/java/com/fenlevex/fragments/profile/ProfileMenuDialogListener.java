/*
 * Handles the profile popup menu by position: 0, edit, only dismisses the dialog; 1, exit, logs
 * out, dismisses, blanks the navigation tag and shows a login page that, once activated, opens a
 * new editable profile with reset navigation, then reloads companies. Positions must match the
 * item order built in ProfileFragment.
 */
package com.fenlevex.fragments.profile;

import android.app.Dialog;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.common.dialog.ItemSelectListener;
import com.fenlevex.fragments.activation.ActivationCallback;
import com.fenlevex.fragments.activation.LoginFragment;
import com.fenlevex.fragments.activation.SharedState;

class ProfileMenuDialogListener implements ItemSelectListener {

    final ProfileFragment profileFragment;

    public ProfileMenuDialogListener(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onItemSelected(Dialog dialog, Integer position) {
        // Positions other than 0 and 1 do nothing and leave the dialog open.
        switch (position) {
            case 0: {
                dialog.dismiss();
                break;
            }
            case 1: {
                App.logout();
                dialog.dismiss();
                MainActivity.lastTag = "";
                SharedState.pendingTag = MainActivity.lastTag;
                LoginFragment loginFragment = new LoginFragment();
                loginFragment.setResetNavigation(true);
                loginFragment.setCallback(new ActivationCallback() {
                    @Override
                    public void onActivated() {
                        ProfileFragment profileFrag = new ProfileFragment();
                        profileFrag.setResetNavigation(true);
                        profileFrag.setEditable(true);
                        MainActivity.instance.onPageShown(profileFrag);
                    }

                });
                MainActivity.instance.onPageShown(loginFragment);
                MainActivity.instance.loadCompanies(false);
                break;
            }

        }
    }

}
