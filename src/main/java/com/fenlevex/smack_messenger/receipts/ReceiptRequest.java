package com.fenlevex.smack_messenger.receipts;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;

/**
 * Message delivery receipt element (XEP-0184): {@code <request xmlns='urn:xmpp:receipts'/>} asks for a receipt,
 * {@code <received id='...' xmlns='urn:xmpp:receipts'/>} is the receipt of message {@code id}.
 * A DeliveryReceipt, so that Smack's own receipt code can read it too.
 */
public class ReceiptRequest extends DeliveryReceipt {
    public static final String NAMESPACE = "urn:xmpp:receipts";

    /**
     * Defaults to request. The provider sets received when it parses a receipt.
     */
    private String elementName = "request";
    private String messageId;

    public ReceiptRequest() {
        super("-"); // DeliveryReceipt wants an id; this class keeps its own (messageId, see getId)
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /** The element name: request or received. */
    public String c() {
        return elementName;
    }

    /** The id of the message a receipt is for. */
    public String d() {
        return messageId;
    }

    @Override
    public String getId() {
        // Returns messageId, not the placeholder given to DeliveryReceipt.
        return messageId;
    }

    @Override
    public String getElementName() {
        return elementName;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public XmlStringBuilder toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        // optAttribute leaves id out when messageId is null, as for a plain request.
        xml.optAttribute("id", messageId);
        xml.closeEmptyElement();
        return xml;
    }
}
