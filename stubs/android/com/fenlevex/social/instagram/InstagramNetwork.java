// Stand-in for ASNE's Instagram module (sign-in is an outside service): a social network with Instagram's ASNE id;
// signing in works as c_2 (the ASNE stand-in) says.
package com.fenlevex.social.instagram;

import android.support.v4.app.Fragment;

import com.github.gorbin.asne.core.c_2;

public class InstagramNetwork extends c_2 {
    public static final int ID = 7;

    private final String clientId;
    private final String clientSecret;
    private final String redirectUrl;
    private final String scope;

    public InstagramNetwork(Fragment fragment, String clientId, String clientSecret, String redirectUrl, String scope) {
        super(fragment);
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    @Override
    public int v() {
        return ID;
    }
}
