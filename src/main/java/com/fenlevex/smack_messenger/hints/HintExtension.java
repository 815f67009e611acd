/*
 * Uses the element name as the hint itself, so whatever name is passed in is written as an empty
 * element in the urn:xmpp:hints namespace.
 */
package com.fenlevex.smack_messenger.hints;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * Message processing hint (XEP-0334), e.g. {@code <no-store xmlns='urn:xmpp:hints'/>}.
 */
public class HintExtension implements ExtensionElement {
    public static final String NAMESPACE = "urn:xmpp:hints";

    private final String hint;

    public HintExtension(String hint) {
        this.hint = hint;
    }

    @Override
    public String getElementName() {
        return hint;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public XmlStringBuilder toXML() {
        // For example, new HintExtension("no-store") gives <no-store xmlns='urn:xmpp:hints'/>.
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.closeEmptyElement();
        return xml;
    }
}
