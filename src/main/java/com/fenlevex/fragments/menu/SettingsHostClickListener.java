/*
 * Sign-in prompt handler for MY_WORLD. It adds the settings host fragment with addFragment and
 * then shows a login screen. The login screen's SettingsHostActivationCallback later configures
 * and shows that same fragment.
 */
package com.fenlevex.fragments.menu;

import android.content.DialogInterface;

import com.fenlevex.MainActivity;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.activation.LoginFragment;
import com.fenlevex.fragments.feedback.SettingsHostFragment;

final class SettingsHostClickListener implements DialogInterface.OnClickListener {
    /**
     * The fragment and the block are kept so the activation callback can finish setting up the
     * host after login.
     */
    final SettingsHostFragment hostFragment;
    final InfoBlock block;

    SettingsHostClickListener(final SettingsHostFragment hostFragment, final InfoBlock block) {
        this.hostFragment = hostFragment;
        this.block = block;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginFragment fragment = new LoginFragment();
        hostFragment.setShowMenuIcon(true);
        MainActivity.instance.addFragment(hostFragment);

        MainActivity.instance.showFragment(fragment);
        fragment.setActivationCallback(new SettingsHostActivationCallback(this));
    }
}
