/*
 * Supplies an authentication payload under the name "X-FENLEVEX-AUTH": the current user's full
 * name (empty when there is no user), a colon and the session token, collected in an AuthEncoder.
 * SmackService hands an instance to t_2.a before connecting, and e returns a fresh instance.
 */
package com.fenlevex.smack_messenger;

import com.fenlevex.App;
import com.fenlevex.common.utils.session.SessionToken;

import javax.security.auth.callback.CallbackHandler;

import org.a.a.v;

public class FenlevexAuthMechanism extends org.a.a.q.d_2 {
    @Override
    public String b() {
        return "X-FENLEVEX-AUTH";
    }

    @Override
    public int c() {
        return 0;
    }

    @Override
    public void d() throws v {

    }

    @Override
    protected void a(CallbackHandler cbh) throws v {

    }

    @Override
    protected byte[] a() throws v {
        AuthEncoder enc=new AuthEncoder();
        enc.append(App.getUser2()!=null ? App.getUser2().getFullName() : "");
        enc.append(":");
        enc.append(SessionToken.getToken());
        return enc.toByteArray();
    }

    @Override
    protected org.a.a.q.d_2 e() {
        return new FenlevexAuthMechanism();
    }
}
