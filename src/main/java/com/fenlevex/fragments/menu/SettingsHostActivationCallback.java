/*
 * After login, configures the host fragment held by the owning SettingsHostClickListener with that
 * listener's block and the menu icon, then shows it. It is the same instance that
 * openWorldFragment returned.
 */
package com.fenlevex.fragments.menu;

import com.fenlevex.MainActivity;
import com.fenlevex.fragments.activation.ActivationCallback;

class SettingsHostActivationCallback implements ActivationCallback {
    final SettingsHostClickListener owner;

    SettingsHostActivationCallback(final SettingsHostClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onActivated() {
        owner.hostFragment.setBlockInfo(owner.block);
        owner.hostFragment.setShowMenuIcon(true);
        MainActivity.instance.showFragment(owner.hostFragment);
    }
}
