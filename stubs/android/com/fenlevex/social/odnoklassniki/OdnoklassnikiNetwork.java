// Stand-in for ASNE's Odnoklassniki module (sign-in is an outside service): a social network with Odnoklassniki's
// ASNE id; signing in works as c_2 (the ASNE stand-in) says.
package com.fenlevex.social.odnoklassniki;

import android.support.v4.app.Fragment;

import com.github.gorbin.asne.core.c_2;

public class OdnoklassnikiNetwork extends c_2 {
    public static final int ID = 6;

    private final String appId;
    private final String publicKey;
    private final String secretKey;
    private final String[] permissions;

    public OdnoklassnikiNetwork(Fragment fragment, String appId, String publicKey, String secretKey, String[] permissions) {
        super(fragment);
        this.appId = appId;
        this.publicKey = publicKey;
        this.secretKey = secretKey;
        this.permissions = permissions;
    }

    @Override
    public int v() {
        return ID;
    }
}
