// Stand-in for ASNE's LinkedIn module (sign-in is an outside service): a social network with LinkedIn's ASNE id;
// signing in works as c_2 (the ASNE stand-in) says.
package com.fenlevex.social.linked_in;

import android.support.v4.app.Fragment;

import com.github.gorbin.asne.core.c_2;

public class LinkedInNetwork extends c_2 {
    public static final int ID = 2;

    private final String consumerKey;
    private final String consumerSecret;
    private final String callbackUrl;
    private final String scope;

    public LinkedInNetwork(Fragment fragment, String consumerKey, String consumerSecret, String callbackUrl, String scope) {
        super(fragment);
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.callbackUrl = callbackUrl;
        this.scope = scope;
    }

    @Override
    public int v() {
        return ID;
    }
}
