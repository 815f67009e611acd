// Stand-in for ASNE's Twitter module (sign-in is an outside service): a social network with Twitter's ASNE id;
// signing in works as c_2 (the ASNE stand-in) says; the token is a local one while signed in.
package com.fenlevex.social.twitter;

import android.support.v4.app.Fragment;

import com.github.gorbin.asne.core.c_2;

public class TwitterNetwork extends c_2 implements TwitterProvider {
    public static final int ID = 1;

    private final String consumerKey;
    private final String consumerSecret;
    private final String callbackUrl;

    public TwitterNetwork(Fragment fragment, String consumerKey, String consumerSecret, String callbackUrl) {
        super(fragment);
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.callbackUrl = callbackUrl;
    }

    @Override
    public int v() {
        return ID;
    }

    @Override
    public Object getToken() {
        return t() ? "local-twitter-token:" + consumerKey : "";
    }
}
