// Stand-in for ASNE's Facebook module (sign-in is an outside service): a social network with Facebook's ASNE id;
// signing in works as c_2 (the ASNE stand-in) says.
package com.fenlevex.social.facebook;

import android.support.v4.app.Fragment;

import com.github.gorbin.asne.core.c_2;

import java.util.ArrayList;

public class FacebookNetwork extends c_2 {
    public static final int ID = 4;

    private final ArrayList<String> permissions;

    public FacebookNetwork(Fragment fragment, ArrayList<String> permissions) {
        super(fragment);
        this.permissions = permissions;
    }

    @Override
    public int v() {
        return ID;
    }
}
