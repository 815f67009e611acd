// Stand-in for Smack 4.1 SmackException.NoResponseException (ProGuard org.a.a.z).
package org.a.a;

public class z extends v {
    public z(Throwable cause) {
        super(cause);
    }
}
