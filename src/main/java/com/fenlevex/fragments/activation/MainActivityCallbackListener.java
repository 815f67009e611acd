/*
 * Finishes a social login once MainActivity has reloaded companies, using the same steps as
 * LoginSuccessListener. It notifies listener2, or opens the pending page and navigates back, then
 * notifies callback, sends a refresh broadcast and clears itself as the load listener.
 */
package com.fenlevex.fragments.activation;

import com.fenlevex.MainActivity;
import com.fenlevex.Refreshable;
import com.fenlevex.common.AppUtils;

class MainActivityCallbackListener implements Refreshable {
    final SocialLoginResponseHandler responseHandler;

    MainActivityCallbackListener(SocialLoginResponseHandler socialLoginResponseHandler) {
        this.responseHandler = socialLoginResponseHandler;
    }

    public void refresh() {
        if (responseHandler.fragment.listener2 != null) {
            responseHandler.fragment.listener2.onLoggedIn();
        } else {
            responseHandler.fragment.getListener().openPage(SharedState.pendingCount, null);
            // Zeroed right after use so the same pending page is not opened twice.
            SharedState.pendingCount = 0;
            responseHandler.fragment.dispatchBack();
        }
        if (responseHandler.fragment.callback != null) {
            responseHandler.fragment.callback.onLoggedIn();
        }
        AppUtils.sendRefreshBroadcast(true);
        MainActivity.instance.setLoadListener((Refreshable) null);
    }
}
