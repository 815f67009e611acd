// Stand-in for Smack 4.1 XMPPException.XMPPErrorException (ProGuard org.a.a.aq).
package org.a.a;

public class aq extends ao {
    public aq(Throwable cause) {
        super(cause);
    }
}
