// Stand-in for Smack 4.1 LastActivityManager (ProGuard org.a.b.q.a_2); hands on to the real LastActivityManager.
package org.a.b.q;

import org.a.a.al;
import org.a.a.aq;
import org.a.a.v;
import org.a.a.z;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.iqlast.LastActivityManager;

public class a_2 {
    private final LastActivityManager manager;

    private a_2(LastActivityManager manager) {
        this.manager = manager;
    }

    /** getInstanceFor */
    public static a_2 a(al connection) {
        return new a_2(LastActivityManager.getInstanceFor(connection));
    }

    /** getLastActivity */
    public org.a.b.q.a.a_2 a(String jid) throws z, aq, org.a.a.aa {
        try {
            return new org.a.b.q.a.a_2(manager.getLastActivity(jid));
        } catch (SmackException.NoResponseException e) {
            throw new z(e);
        } catch (XMPPException.XMPPErrorException e) {
            throw new aq(e);
        } catch (SmackException.NotConnectedException e) {
            throw new org.a.a.aa(e);
        }
    }
}
