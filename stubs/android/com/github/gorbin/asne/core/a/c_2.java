// Stand-in for ASNE's OnPostingCompleteListener (ProGuard name com.github.gorbin.asne.core.a.c_2):
// a(id) = onPostSuccessfully, a(id, title, message, data) = onError.
package com.github.gorbin.asne.core.a;

public interface c_2 {
    void a(int socialNetworkID);

    void a(int socialNetworkID, String requestID, String errorMessage, Object data);
}
