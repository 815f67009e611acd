package com.fenlevex;

import com.fenlevex.social.SetupCallback;
import com.fenlevex.social.SocialManager;

/** Once the social networks are set up, signs out of all of them. */
class SocialLogoutListener implements SetupCallback {
    final SocialManager manager;

    SocialLogoutListener(SocialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSetupComplete() {
        manager.logoutAll();
    }
}
