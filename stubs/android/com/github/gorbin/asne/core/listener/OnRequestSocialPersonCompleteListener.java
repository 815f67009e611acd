// Stand-in for ASNE's OnRequestSocialPersonCompleteListener under its real name (a subtype of the ProGuard-named h).
package com.github.gorbin.asne.core.listener;

import com.github.gorbin.asne.core.a.h;
import com.github.gorbin.asne.core.persons.SocialPerson;

public interface OnRequestSocialPersonCompleteListener extends h {
    void onRequestSocialPersonSuccess(int socialNetworkID, SocialPerson socialPerson);

    void onError(int socialNetworkID, String requestID, String errorMessage, Object data);
}
