// Stand-in for Smack 4.1 SmackException.NotConnectedException (ProGuard org.a.a.aa).
package org.a.a;

public class aa extends v {
    public aa(Throwable cause) {
        super(cause);
    }
}
