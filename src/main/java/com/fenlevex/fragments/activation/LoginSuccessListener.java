/*
 * Finishes a password login once MainActivity has reloaded companies. It notifies listener2, or,
 * when there is none, opens the page held in SharedState.pendingCount and goes back. It then
 * notifies callback, broadcasts a refresh and unregisters itself.
 */
package com.fenlevex.fragments.activation;

import com.fenlevex.MainActivity;
import com.fenlevex.Refreshable;
import com.fenlevex.common.AppUtils;

class LoginSuccessListener implements Refreshable {
    final LoginRequestCallback requestCallback;

    LoginSuccessListener(LoginRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    public void refresh() {
        if (requestCallback.fragment.listener2 != null) {
            requestCallback.fragment.listener2.onLoggedIn();
        } else {
            // The count is reset right after use, so a later login opens page 0 unless something
            // sets the count again.
            requestCallback.fragment.getListener().openPage(SharedState.pendingCount, null);
            SharedState.pendingCount = 0;
            requestCallback.fragment.dispatchBack();
        }
        if (requestCallback.fragment.callback != null) {
            requestCallback.fragment.callback.onLoggedIn();
        }

        AppUtils.sendRefreshBroadcast(true);
        MainActivity.instance.setLoadListener((Refreshable) null);
    }
}
