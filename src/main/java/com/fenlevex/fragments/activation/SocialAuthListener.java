/*
 * Continues a social sign-in after the network login completes: it passes the network ID and name
 * to LoginFragment.connectSocial. Errors become a short toast and a log line.
 */
package com.fenlevex.fragments.activation;

import android.util.Log;
import android.widget.Toast;

import com.github.gorbin.asne.core.listener.OnLoginCompleteListener;
import com.fenlevex.MainActivity;
import com.fenlevex.social.twitter.TwitterProvider;

class SocialAuthListener implements OnLoginCompleteListener {

    final LoginFragment fragment;
    final String network;

    SocialAuthListener(LoginFragment loginFragment, String network2) {
        this.fragment = loginFragment;
        this.network = network2;
    }

    public void onLoginSuccess(int socialNetworkID) {
        // For network ID 1, the provider is cast to TwitterProvider only to log whether a token
        // arrived, never the token itself.
        if (socialNetworkID == 1) {
            TwitterProvider twitter = (TwitterProvider) fragment.socialAuth.a(1);
            Log.d("mylog", "TWITTER TOKEN " + (twitter.getToken() != null ? "received" : "missing"));
        }
        fragment.connectSocial(socialNetworkID, this.network);
    }


    public void onError(int socialNetworkID, String errorTitle, String errorMessage, Object throwable) {
        // Title and message are joined without a separator.
        Toast toast = Toast.makeText(MainActivity.instance, errorTitle + errorMessage, Toast.LENGTH_SHORT);
        toast.show();
        Log.v("social", errorTitle + errorMessage);
    }
}
