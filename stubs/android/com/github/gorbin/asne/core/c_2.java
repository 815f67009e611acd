// Stand-in for ASNE's SocialNetwork (ProGuard name com.github.gorbin.asne.core.c_2; sign-in is an outside service):
// nobody is signed in unless a test hands a person in with signIn(networkId, person). a(b_2) = requestLogin,
// t() = isConnected, u() = logout, v() = getID, a(String, c_2)/a(Bundle, String, c_2) = post, a(h) = requestCurrentPerson.
package com.github.gorbin.asne.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.github.gorbin.asne.core.a.b_2;
import com.github.gorbin.asne.core.a.h;
import com.github.gorbin.asne.core.listener.OnRequestSocialPersonCompleteListener;
import com.github.gorbin.asne.core.persons.SocialPerson;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class c_2 {
    public static final String REQUEST_LOGIN = "SocialNetwork.REQUEST_LOGIN";
    public static final String REQUEST_GET_CURRENT_PERSON = "SocialNetwork.REQUEST_GET_CURRENT_PERSON";
    public static final String REQUEST_POST_MESSAGE = "SocialNetwork.REQUEST_POST_MESSAGE";
    public static final String REQUEST_POST_LINK = "SocialNetwork.REQUEST_POST_LINK";
    private static final String NOT_SIGNED_IN = "not signed in";

    private static final Map<Integer, SocialPerson> PEOPLE = new ConcurrentHashMap<>();

    protected Fragment mSocialNetworkManager;
    private boolean connected;

    protected c_2() {
    }

    protected c_2(Fragment fragment) {
        this.mSocialNetworkManager = fragment;
    }

    /** For tests: the person that signing in to the network with this id gives (null: nobody can sign in). */
    public static void signIn(int networkId, SocialPerson person) {
        if (person == null) {
            PEOPLE.remove(networkId);
        } else {
            PEOPLE.put(networkId, person);
        }
    }

    public abstract int v();

    public boolean t() {
        return connected && PEOPLE.containsKey(v());
    }

    public void u() {
        connected = false;
    }

    public void a(b_2 listener) {
        if (PEOPLE.containsKey(v())) {
            connected = true;
            listener.a(v());
        } else {
            connected = false;
            listener.a(v(), REQUEST_LOGIN, NOT_SIGNED_IN, null);
        }
    }

    public void a(h listener) {
        if (!(listener instanceof OnRequestSocialPersonCompleteListener)) {
            return;
        }
        OnRequestSocialPersonCompleteListener personListener = (OnRequestSocialPersonCompleteListener) listener;
        SocialPerson person = PEOPLE.get(v());
        if (t() && person != null) {
            personListener.onRequestSocialPersonSuccess(v(), person);
        } else {
            personListener.onError(v(), REQUEST_GET_CURRENT_PERSON, NOT_SIGNED_IN, null);
        }
    }

    /**
     * This stub ignores the message and the bundle; ASNE sends them to the network.
     */
    public void a(String message, com.github.gorbin.asne.core.a.c_2 listener) {
        post(REQUEST_POST_MESSAGE, listener);
    }

    public void a(Bundle bundle, String message, com.github.gorbin.asne.core.a.c_2 listener) {
        post(REQUEST_POST_LINK, listener);
    }

    private void post(String request, com.github.gorbin.asne.core.a.c_2 listener) {
        if (t()) {
            listener.a(v());
        } else {
            listener.a(v(), request, NOT_SIGNED_IN, null);
        }
    }
}
