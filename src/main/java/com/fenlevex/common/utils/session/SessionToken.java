package com.fenlevex.common.utils.session;

import com.fenlevex.App;
import com.fenlevex.data.User2;

/** The token of the current session (the user's AUTH_HASH), sent with the XMPP login. */
public final class SessionToken {

    private SessionToken() {
    }

    public static String getToken() {
        User2 user = App.getUser2();
        // No user gives an empty string rather than null.
        return user != null ? user.getAuthHash() : "";
    }
}
