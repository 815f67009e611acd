/*
 * Handles a press in the resend dialog. It sends an ActiveMessageRequest for the email typed in
 * the login form, with ResendRequestCallback receiving the result, and then hides the soft
 * keyboard.
 */
package com.fenlevex.fragments.activation;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.fenlevex.App;
import com.fenlevex.api.ActiveMessageRequest;

class ResendDialogClickListener implements DialogInterface.OnClickListener {
    final LoginErrorRunnable errorRunnable;

    ResendDialogClickListener(LoginErrorRunnable loginErrorRunnable) {
        this.errorRunnable = loginErrorRunnable;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        ActiveMessageRequest request = new ActiveMessageRequest(this.errorRunnable.requestCallback.fragment.emailEdit.getText().toString());
        request.setCallback(new ResendRequestCallback(this));
        // "input_method" is Context.INPUT_METHOD_SERVICE. If hiding the keyboard throws, for
        // example because getCurrentFocus returns null, the exception is only logged, and a
        // request that was already sent stays sent.
        try {
            App.getApiClient().sendRequest(request);
            ((InputMethodManager)this.errorRunnable.requestCallback.fragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(this.errorRunnable.requestCallback.fragment.getActivity().getCurrentFocus().getWindowToken(), 0);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
