// Stand-in for Smack 4.1 StanzaIdUtil (ProGuard org.a.a.l.a.a_2); hands on to the real StanzaIdUtil.
package org.a.a.l.a;

import org.jivesoftware.smack.packet.id.StanzaIdUtil;

public class a_2 {
    /** newStanzaId */
    public static String a() {
        return StanzaIdUtil.newStanzaId();
    }
}
