/*
 * Receives the AuthTask result for ActivationFragment. If the app is logged in afterwards, the
 * flow moves on through navigationCallback. Otherwise the request's getPath text is shown as an
 * alert, and when that text equals the localized user_not_found string, the login page opens with
 * the same credentials. onError hides progress and shows that same text.
 */
package com.fenlevex.fragments.activation;

import android.os.Bundle;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.User2;

class ActivationRequestCallback implements ResponseCallback<User2> {
    final ActivationFragment fragment;

    ActivationRequestCallback(ActivationFragment activationFragment) {
        fragment = activationFragment;
    }

    public void onSuccess(TypedApiRequest<User2> typedApiRequest, User2 user) {
        fragment.setProgressVisible(false);
        // App.isLoggedIn decides the outcome, not the returned user; this method never reads that
        // user.
        if (!App.isLoggedIn()) {
            TopDownAlertFragment.showAlert(fragment.getFragmentManager(), typedApiRequest.getPath());
            if (App.getLocalizedText(R.string.user_not_found).equals(typedApiRequest.getPath())) {
                Bundle bundle = new Bundle();
                bundle.putString("mPhoneText", fragment.phoneText);
                bundle.putString("mPasswordText", fragment.passwordText);
                LoginFragment loginFragment = new LoginFragment();
                loginFragment.setArguments(bundle);
                loginFragment.setResetNavigation(true);
                fragment.getListener().pushPage(loginFragment);
                // Overwrites any earlier count with 1, which LoginSuccessListener or an
                // ActivationAnimationListener later uses and resets.
                SharedState.pendingCount = 1;
                return;
            }
            return;
        }

        if (this.fragment.navigationCallback != null) {
            this.fragment.navigationCallback.onActivated();
        }
    }

    public void onError(TypedApiRequest<User2> typedApiRequest) {
        fragment.setProgressVisible(false);
        TopDownAlertFragment.showAlert(fragment.getFragmentManager(), typedApiRequest.getPath());
    }

}
