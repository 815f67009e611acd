/*
 * Receives the profile fetched from a social network. It packs the profile's email, name and ID
 * into a Triple and passes it, with the network name, to LoginFragment.sendSocialToServer. Fetch
 * errors become a toast and a log entry.
 */
package com.fenlevex.fragments.activation;

import android.util.Log;
import android.widget.Toast;

import com.github.gorbin.asne.core.listener.OnRequestSocialPersonCompleteListener;
import com.github.gorbin.asne.core.persons.SocialPerson;
import com.fenlevex.MainActivity;
import com.fenlevex.data.Triple;

class SocialProfileListener implements OnRequestSocialPersonCompleteListener {

    final LoginFragment fragment;
    final String network;

    SocialProfileListener(LoginFragment loginFragment, String network2) {
        this.fragment = loginFragment;
        this.network = network2;
    }

    public void onRequestSocialPersonSuccess(int socialNetworkID, SocialPerson socialPerson) {
        // The whole person and then each field are logged, so the email and name appear in the log
        // output.
        Log.v("test", socialPerson.toString());
        // first, second and third hold the email, name and ID; SocialLoginResponseHandler reads
        // them in that order.
        Triple triple = new Triple();
        triple.first = socialPerson.email;
        Log.v("test", "email is" + socialPerson.email);
        triple.second = socialPerson.name;
        Log.v("test", "name is" + socialPerson.name);
        triple.third = socialPerson.id;
        Log.v("test", "id is " + socialPerson.id);
        fragment.sendSocialToServer(triple, this.network);

    }


    public void onError(int socialNetworkID, String errorTitle, String errorMessage, Object throwable) {
        Toast toast = Toast.makeText(MainActivity.instance, errorTitle + errorMessage, Toast.LENGTH_SHORT);
        toast.show();
        Log.v("social", errorTitle + errorMessage);
    }
}
