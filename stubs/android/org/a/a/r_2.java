// Stand-in for Smack 4.1 ReconnectionManager (ProGuard org.a.a.r_2); hands on to the real ReconnectionManager.
package org.a.a;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ReconnectionManager;

public class r_2 {
    private final ReconnectionManager manager;

    private r_2(ReconnectionManager manager) {
        this.manager = manager;
    }

    public static r_2 a(al connection) {
        return new r_2(ReconnectionManager.getInstanceFor((AbstractXMPPConnection) connection));
    }

    public void b() {
        manager.enableAutomaticReconnection();
    }
}
