// Stand-in for Smack 4.1 SASLMechanism (ProGuard org.a.a.q.d_2): a real SASLMechanism whose Smack methods hand on
// to the ProGuard-named methods the app's mechanism (FenlevexAuthMechanism) overrides.
package org.a.a.q;

import javax.security.auth.callback.CallbackHandler;

import org.a.a.v;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.sasl.SASLMechanism;

public abstract class d_2 extends SASLMechanism {

    /** getName */
    public abstract String b();

    /** getPriority */
    public abstract int c();

    /** checkIfSuccessfulOrThrow */
    public abstract void d() throws v;

    /** authenticateInternal(CallbackHandler) */
    protected abstract void a(CallbackHandler cbh) throws v;

    /** getAuthenticationText */
    protected abstract byte[] a() throws v;

    /** newInstance */
    protected abstract d_2 e();

    @Override
    public String getName() {
        return b();
    }

    @Override
    public int getPriority() {
        return c();
    }

    @Override
    public void checkIfSuccessfulOrThrow() throws SmackException {
        d();
    }

    @Override
    protected void authenticateInternal(CallbackHandler cbh) throws SmackException {
        a(cbh);
    }

    @Override
    protected byte[] getAuthenticationText() throws SmackException {
        return a();
    }

    @Override
    protected SASLMechanism newInstance() {
        return e();
    }
}
