// Stand-in for Smack 4.1 CarbonManager (ProGuard org.a.b.f.a_2; XEP-0280); hands on to the real CarbonManager
// (smack-experimental), with the carbons parsed as the stand-in CarbonExtension the app casts to.
package org.a.b.f;

import org.a.a.al;
import org.a.a.ao;
import org.a.a.v;
import org.a.b.f.a.d_2;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.carbons.CarbonManager;

public class a_2 {
    private final CarbonManager manager;

    private a_2(CarbonManager manager) {
        this.manager = manager;
    }

    /** getInstanceFor */
    public static a_2 a(al connection) {
        // Unlike Smack's getInstanceFor, this swaps the global carbon providers each call.
        ProviderManager.addExtensionProvider("sent", d_2.NAMESPACE, new d_2.Provider());
        ProviderManager.addExtensionProvider("received", d_2.NAMESPACE, new d_2.Provider());
        return new a_2(CarbonManager.getInstanceFor(connection));
    }

    /** enableCarbons */
    public void b() throws v, ao {
        try {
            manager.enableCarbons();
        } catch (SmackException e) {
            throw v.of(e);
        } catch (XMPPException e) {
            throw ao.of(e);
        }
    }
}
