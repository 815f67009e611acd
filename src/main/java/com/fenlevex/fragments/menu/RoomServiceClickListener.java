/*
 * Sign-in prompt handler for room service that shows a login screen without a back button. Its
 * RoomServiceActivationCallback reads the loading listener stored here through its owner
 * reference.
 */
package com.fenlevex.fragments.menu;

import android.content.DialogInterface;

import com.fenlevex.MainActivity;
import com.fenlevex.common.ResultListener;
import com.fenlevex.fragments.activation.LoginFragment;

final class RoomServiceClickListener implements DialogInterface.OnClickListener {
    /**
     * Loading listener that the activation callback hands on to the not-initialized dialog.
     */
    final ResultListener listener;

    RoomServiceClickListener(final ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginFragment fragment = new LoginFragment();
        fragment.setActivationCallback(new RoomServiceActivationCallback(this));
        fragment.setBackButtonVisible(false);
        MainActivity.instance.showFragment(fragment);
    }
}
