// Stand-in for Smack 4.1 CarbonExtension (ProGuard org.a.b.f.a.d_2; XEP-0280 <sent/>/<received/> in urn:xmpp:carbons:2):
// a real CarbonExtension (smack-experimental); its provider is the real one, giving this type.
package org.a.b.f.a;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smackx.carbons.packet.CarbonExtension;
import org.jivesoftware.smackx.carbons.provider.CarbonManagerProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class d_2 extends CarbonExtension {
    public d_2(CarbonExtension carbon) {
        super(carbon.getDirection(), carbon.getForwarded());
    }

    /** getDirection */
    public e d() {
        return e.valueOf(getDirection().name());
    }

    /** getForwarded */
    public org.a.b.n.a.a_2 e() {
        return new org.a.b.n.a.a_2(getForwarded());
    }

    /** The real CarbonManagerProvider, its carbons as this type. */
    public static class Provider extends CarbonManagerProvider {
        @Override
        public d_2 parse(XmlPullParser parser, int initialDepth)
                throws XmlPullParserException, IOException, SmackException {
            return new d_2(super.parse(parser, initialDepth));
        }
    }
}
