// Stand-in for Smack 4.1 Forwarded (ProGuard org.a.b.n.a.a_2; XEP-0297): a real Forwarded.
package org.a.b.n.a;

import org.jivesoftware.smackx.forward.packet.Forwarded;

public class a_2 extends Forwarded {
    public a_2(Forwarded forwarded) {
        super(forwarded.getDelayInformation(), forwarded.getForwardedPacket());
    }

    /** getForwardedPacket */
    public org.a.a.l.aa e() {
        return org.a.a.l.aa.of(getForwardedPacket());
    }

    /** getDelayInformation */
    public org.a.b.k.a.a_2 f() {
        return getDelayInformation() == null ? null : new org.a.b.k.a.a_2(getDelayInformation());
    }
}
