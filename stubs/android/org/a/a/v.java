// Stand-in for Smack 4.1 SmackException (ProGuard org.a.a.v); a real org.jivesoftware.smack.SmackException,
// so the stand-ins can throw it where Smack declares SmackException.
package org.a.a;

import org.jivesoftware.smack.SmackException;

public class v extends SmackException {
    public v(String message) {
        super(message);
    }

    public v(Throwable cause) {
        super(cause);
    }

    /** The stand-in exception for an exception thrown by the real Smack. */
    public static v of(SmackException e) {
        if (e instanceof v) {
            return (v) e;
        }
        if (e instanceof SmackException.NoResponseException) {
            return new z(e);
        }
        if (e instanceof SmackException.NotConnectedException) {
            return new aa(e);
        }
        // Other SmackException subclasses arrive as plain v.
        return new v(e);
    }
}
