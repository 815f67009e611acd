/*
 * Handles the response to a password login from LoginFragment. Both outcomes hide progress and
 * clear authInProgress. A success that leaves the app logged in reloads companies and waits for
 * LoginSuccessListener. Otherwise the request's getPath text is shown as an alert.
 */
package com.fenlevex.fragments.activation;

import android.os.Handler;
import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.User2;

class LoginRequestCallback implements ResponseCallback<User2> {
    final LoginFragment fragment;

    LoginRequestCallback(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    public void onSuccess(TypedApiRequest<User2> request, User2 user2) {
        fragment.setProgressVisible(false);
        fragment.authInProgress = false;
        if (!App.isLoggedIn()) {
            Log.d("mylog", "request.getErrMessage()=" + request.getPath());
            TopDownAlertFragment.showAlert(fragment.getFragmentManager(), request.getPath());
            Runnable runnable = new LoginErrorRunnable(this);
            // A new Handler is stored in handler2 each time; it is bound to the looper of the
            // calling thread.
            fragment.handler2 = new Handler();
            // Only the not-activated error schedules the resend dialog, which appears 3000 ms
            // after the alert.
            if (App.getLocalizedText(R.string.pagereg_alert_error_not_activated_account).equals(request.getPath())) {
                fragment.handler2.postDelayed(runnable, 3000);
            }
        } else {
            MainActivity.instance.loadCompanies(false);
            // The load listener is registered right after loadCompanies starts.
            // LoginSuccessListener then finishes navigation and unregisters itself.
            MainActivity.instance.setLoadListener(new LoginSuccessListener(this));
        }
    }

    public void onError(TypedApiRequest<User2> request) {
        fragment.setProgressVisible(false);
        fragment.authInProgress = false;
        TopDownAlertFragment.showAlert(fragment.getFragmentManager(), request.getPath());
    }
}
