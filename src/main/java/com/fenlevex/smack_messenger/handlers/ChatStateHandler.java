package com.fenlevex.smack_messenger.handlers;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.filter.StanzaFilter;

/**
 * Lets through the messages that carry a chat state (typing), for the ChatStateListener.
 */
public class ChatStateHandler implements StanzaFilter {

    @Override
    public boolean accept(Stanza stanza) {
        // Error messages never pass, even when they carry a chat state.
        return stanza instanceof Message && ((Message) stanza).getType() != Message.Type.error
                && stanza.hasExtension("http://jabber.org/protocol/chatstates");
    }
}
