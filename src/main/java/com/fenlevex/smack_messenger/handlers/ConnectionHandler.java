/*
 * Accepts a message that is neither error nor groupchat and has a body or a received receipt
 * element. A message with a carbon extension is judged by the message it forwards, through a
 * recursive call.
 */
package com.fenlevex.smack_messenger.handlers;

import org.a.b.f.a.d_2;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

/**
 * Lets through the chat messages the MessageReceiver handles: a text, a delivery receipt, or a carbon copy of one.
 */
public class ConnectionHandler implements StanzaFilter {

    @Override
    public boolean accept(Stanza stanza) {
        if (!(stanza instanceof Message)) {
            return false;
        }
        Message message = (Message) stanza;
        if (message.getType() == Message.Type.error || message.getType() == Message.Type.groupchat) {
            return false;
        }
        // If something under this namespace is not a d_2 instance, the message is rejected even if
        // it has a body.
        ExtensionElement carbon = message.getExtension(d_2.NAMESPACE);
        if (carbon != null) {
            return carbon instanceof d_2 && accept(((d_2) carbon).e().getForwardedPacket());
        }
        // A bare receipt request, an element named request, without a body is not enough to pass.
        return message.getBody() != null || message.hasExtension("received", "urn:xmpp:receipts");
    }
}
