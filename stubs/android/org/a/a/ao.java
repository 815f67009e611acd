// Stand-in for Smack 4.1 XMPPException (ProGuard org.a.a.ao); a real org.jivesoftware.smack.XMPPException.
package org.a.a;

import org.jivesoftware.smack.XMPPException;

public class ao extends XMPPException {
    public ao(Throwable cause) {
        super(cause.getMessage(), cause);
    }

    /** The stand-in exception for an exception thrown by the real Smack. */
    public static ao of(XMPPException e) {
        if (e instanceof ao) {
            return (ao) e;
        }
        if (e instanceof XMPPException.XMPPErrorException) {
            return new aq(e);
        }
        return new ao(e);
    }
}
