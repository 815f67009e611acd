// Stand-in for Smack 4.1 LastActivity (ProGuard org.a.b.q.a.a_2; XEP-0012): wraps a real LastActivity IQ.
package org.a.b.q.a;

import org.jivesoftware.smackx.iqlast.packet.LastActivity;

public class a_2 extends org.a.a.l.aa {
    public a_2(LastActivity lastActivity) {
        super(lastActivity);
    }

    /** getIdleTime (seconds) */
    public long a() {
        return ((LastActivity) stanza).getIdleTime();
    }
}
