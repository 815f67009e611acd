/*
 * Holds the id of the message being corrected, fixed at construction, and writes it out as an
 * empty replace element. getReplacedId and d return the same value. CorrectionProvider builds this
 * object from incoming XML.
 */
package com.fenlevex.smack_messenger.correction;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * Last message correction (XEP-0308): {@code <replace id='...' xmlns='urn:xmpp:message-correct:0'/>}.
 */
public class CorrectionExtension implements ExtensionElement {
    public static final String ELEMENT = "replace";
    public static final String NAMESPACE = "urn:xmpp:message-correct:0";

    private final String replacedId;

    public CorrectionExtension(String replacedId) {
        this.replacedId = replacedId;
    }

    public String getReplacedId() {
        return replacedId;
    }

    public String d() {
        return replacedId;
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public XmlStringBuilder toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.attribute("id", replacedId);
        xml.closeEmptyElement();
        return xml;
    }
}
