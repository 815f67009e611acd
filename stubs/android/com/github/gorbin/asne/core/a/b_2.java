// Stand-in for ASNE's OnLoginCompleteListener (ProGuard name com.github.gorbin.asne.core.a.b_2):
// a(id) = onLoginSuccess, a(id, title, message, data) = onError.
package com.github.gorbin.asne.core.a;

public interface b_2 {
    void a(int socialNetworkID);

    void a(int socialNetworkID, String requestID, String errorMessage, Object data);
}
