// Stand-in for Smack 4.1 CarbonExtension (ProGuard org.a.b.f.a.d_2; XEP-0280 <sent/>/<received/> in urn:xmpp:carbons:2).
// The real class is in smack-experimental, which is not in the build: this one and its provider do its work.
package org.a.b.f.a;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.jivesoftware.smackx.forward.packet.Forwarded;
import org.jivesoftware.smackx.forward.provider.ForwardedProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class d_2 implements ExtensionElement {
    public static final String NAMESPACE = "urn:xmpp:carbons:2";

    private final e direction;
    private final org.a.b.n.a.a_2 forwarded;

    public d_2(e direction, org.a.b.n.a.a_2 forwarded) {
        this.direction = direction;
        this.forwarded = forwarded;
    }

    /** getDirection */
    public e d() {
        return direction;
    }

    /** getForwarded */
    public org.a.b.n.a.a_2 e() {
        return forwarded;
    }

    @Override
    public String getElementName() {
        return direction.name();
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public XmlStringBuilder toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.rightAngleBracket();
        xml.append(forwarded.toXML());
        xml.closeElement(this);
        return xml;
    }

    /** Parses <sent/> and <received/> of urn:xmpp:carbons:2. */
    public static class Provider extends ExtensionElementProvider<d_2> {
        private final ForwardedProvider forwardedProvider = new ForwardedProvider();

        @Override
        public d_2 parse(XmlPullParser parser, int initialDepth)
                throws XmlPullParserException, IOException, SmackException {
            e direction = e.valueOf(parser.getName());
            Forwarded forwarded = null;
            while (true) {
                int event = parser.next();
                if (event == XmlPullParser.START_TAG && "forwarded".equals(parser.getName())) {
                    forwarded = forwardedProvider.parse(parser);
                } else if (event == XmlPullParser.END_TAG && parser.getDepth() == initialDepth) {
                    break;
                }
            }
            if (forwarded == null) {
                throw new SmackException("sent/received must contain exactly one <forwarded> tag");
            }
            return new d_2(direction, new org.a.b.n.a.a_2(forwarded));
        }
    }
}
