/*
 * Shows the resend-activation dialog, which LoginRequestCallback posts with a delay when the login
 * error is the not-activated message. The dialog has a localized title, a message, and no and ok
 * buttons. Its clicks go to ResendDialogClickListener, which reaches the login form through
 * requestCallback.fragment.
 */
package com.fenlevex.fragments.activation;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.AlertDialogBuilder;

class LoginErrorRunnable implements Runnable {
    final LoginRequestCallback requestCallback;

    LoginErrorRunnable(LoginRequestCallback loginRequestCallback) {
        this.requestCallback = loginRequestCallback;
    }

    public void run() {
        ResendDialogClickListener resendDialogClickListener = new ResendDialogClickListener(this);
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(requestCallback.fragment.getActivity());
        alertDialogBuilder.setTitle(App.getLocalizedText(R.string.pageregistration_popup_send_mail_title_secondary)).setMessage(App.getLocalizedText(R.string.pageregistration_popup_send_mail_secondary3)).setNegativeButton(App.getLocalizedText(R.string.dialog_caps_no)).setPositiveButton(App.getLocalizedText(R.string.dialog_caps_ok)).setListener(resendDialogClickListener);
        // AppUtils.showDialog displays the dialog built just above.
        AppUtils.showDialog(alertDialogBuilder.build());
    }
}
