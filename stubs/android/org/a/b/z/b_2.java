// Stand-in for Smack 4.1 PingManager (ProGuard org.a.b.z.b_2); hands on to the real PingManager.
package org.a.b.z;

import org.a.a.al;
import org.jivesoftware.smackx.ping.PingManager;

public class b_2 {
    private final PingManager manager;

    private b_2(PingManager manager) {
        this.manager = manager;
    }

    /** getInstanceFor */
    public static b_2 a(al connection) {
        return new b_2(PingManager.getInstanceFor(connection));
    }

    /** setPingInterval (seconds) */
    public void a(int seconds) {
        manager.setPingInterval(seconds);
    }
}
