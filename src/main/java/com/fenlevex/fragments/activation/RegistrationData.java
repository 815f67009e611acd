/*
 * Starts a password recovery request as soon as the views are set up, shows a progress indicator
 * while it runs, and reports the outcome in a top-down alert.
 */
package com.fenlevex.fragments.activation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.PasswordRecoveryRequest;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;

// Password recovery page (LoginFragment's "remember password"): asks the server to mail the password
// to the address given in the arguments ("mPhoneText") and shows the "recover access" page meanwhile.
public class RegistrationData extends ActivationFragment2 implements ResponseCallback<Object> {

    @Override
    protected void setupViews(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setupViews(rootView, inflater, container, savedInstanceState);
        // emailOrPhone is not declared here, so it comes from ActivationFragment2; the request is
        // queued again each time setupViews runs, with this fragment as its callback.
        PasswordRecoveryRequest request = new PasswordRecoveryRequest(emailOrPhone);
        request.setCallback(this);
        App.getApiClient().enqueue(request);
        setProgressVisible(true);
    }

    @Override
    public void onSuccess(TypedApiRequest<Object> request, Object model) {
        setProgressVisible(false);
        // The alert text is the request's path, shown only when it is non-null and non-empty;
        // otherwise success just hides the progress indicator.
        if (request.getPath() != null && request.getPath().length() > 0) {
            TopDownAlertFragment.showAlert(getFragmentManager(), request.getPath());
        }
    }

    @Override
    public void onError(TypedApiRequest<Object> request) {
        setProgressVisible(false);
        // Every error shows the same localized network message, whatever the cause.
        TopDownAlertFragment.showAlert(getFragmentManager(), App.getLocalizedText(R.string.pagelogin_alert_error_network));
    }
}
