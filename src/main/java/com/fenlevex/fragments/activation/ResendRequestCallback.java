/*
 * Receives the result of the resend request. A true answer pushes an ActivationFragment that
 * carries the login form's current email and password as mPhoneText and mPasswordText. A false
 * answer or an error shows the localized user_not_found alert.
 */
package com.fenlevex.fragments.activation;

import android.os.Bundle;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;

class ResendRequestCallback implements ResponseCallback<Boolean> {

    final ResendDialogClickListener dialogListener;

    ResendRequestCallback(ResendDialogClickListener resendDialogClickListener) {
        this.dialogListener = resendDialogClickListener;
    }

    public void onError(TypedApiRequest<Boolean> request) {
        // Every error is reported as user not found, whatever its cause.
        TopDownAlertFragment.showAlert(this.dialogListener.errorRunnable.requestCallback.fragment.getFragmentManager(), App.getLocalizedText(R.string.user_not_found));
    }

    public void onSuccess(TypedApiRequest<Boolean> request, Boolean sent) {
        if (sent) {
            // The bundle keys match what ActivationFragment.setupViews reads, and that fragment
            // saves the email to preferences again.
            ActivationFragment activationFragment = new ActivationFragment();
            Bundle bundle = new Bundle();
            bundle.putString("mPhoneText", this.dialogListener.errorRunnable.requestCallback.fragment.emailEdit.getText().toString());
            bundle.putString("mPasswordText", this.dialogListener.errorRunnable.requestCallback.fragment.passwordEdit.getText().toString());
            activationFragment.setArguments(bundle);
            this.dialogListener.errorRunnable.requestCallback.fragment.getListener().pushPage(activationFragment);
            return;
        }
        TopDownAlertFragment.showAlert(this.dialogListener.errorRunnable.requestCallback.fragment.getFragmentManager(), App.getLocalizedText(R.string.user_not_found));
    }
}
