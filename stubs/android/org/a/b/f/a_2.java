// Stand-in for Smack 4.1 CarbonManager (ProGuard org.a.b.f.a_2; XEP-0280). The real class is in smack-experimental,
// which is not in the build: this one registers the carbons provider and enables carbons on the server.
package org.a.b.f;

import org.a.a.al;
import org.a.a.ao;
import org.a.a.v;
import org.a.b.f.a.d_2;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.SimpleIQ;
import org.jivesoftware.smack.provider.ProviderManager;

public class a_2 {
    private final al connection;

    private a_2(al connection) {
        this.connection = connection;
    }

    /** getInstanceFor */
    public static a_2 a(al connection) {
        ProviderManager.addExtensionProvider("sent", d_2.NAMESPACE, new d_2.Provider());
        ProviderManager.addExtensionProvider("received", d_2.NAMESPACE, new d_2.Provider());
        return new a_2(connection);
    }

    /** enableCarbons */
    public void b() throws v, ao {
        IQ enable = new SimpleIQ("enable", d_2.NAMESPACE) {
        };
        enable.setType(IQ.Type.set);
        try {
            connection.createPacketCollectorAndSend(enable).nextResultOrThrow();
        } catch (SmackException e) {
            throw v.of(e);
        } catch (XMPPException e) {
            throw ao.of(e);
        }
    }
}
