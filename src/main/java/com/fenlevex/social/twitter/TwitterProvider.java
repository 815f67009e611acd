package com.fenlevex.social.twitter;

/** The Twitter network as the sign-in sees it: it hands out the access token. */
public interface TwitterProvider {
    /**
     * The token's type is left to the implementation.
     */
    Object getToken();
}
