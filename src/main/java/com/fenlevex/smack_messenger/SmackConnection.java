/*
 * Extends Smack's TCP connection so the app's own interface types can drive it. Smack's automatic
 * delivery receipts are switched off when it is built. connect and login catch Smack's checked
 * exceptions and rethrow them as the app's v and ao types. Outgoing stanzas are unwrapped from
 * org.a.a.l.aa wrappers, and incoming ones are wrapped in them. Listeners are added as synchronous
 * Smack stanza listeners behind the filter each caller supplies.
 */
package com.fenlevex.smack_messenger;

import java.io.IOException;

import org.a.a.ai;
import org.a.a.al;
import org.a.a.ao;
import org.a.a.v;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;

/**
 * The messenger's XMPP connection (TCP), made from the configuration SmackService builds.
 */
public class SmackConnection extends XMPPTCPConnection implements al {

    public SmackConnection(org.a.a.s.g config) {
        super(config.configuration());
        // the app answers receipt requests itself (MessageReceiver), Smack's manager must not answer them too
        DeliveryReceiptManager.getInstanceFor(this).setAutoReceiptMode(DeliveryReceiptManager.AutoReceiptMode.disabled);
    }

    /**
     * A SmackException goes through v.of and an XMPPException through ao.of, so callers see only
     * the declared types. On success the same connection is returned, so calls can be chained.
     */
    @Override
    public SmackConnection connect() throws v, IOException, ao {
        try {
            super.connect();
        } catch (SmackException e) {
            throw v.of(e);
        } catch (XMPPException e) {
            throw ao.of(e);
        }
        return this;
    }

    /**
     * The exception conversion is the same as in connect, and IOException passes through
     * unchanged.
     */
    @Override
    public void login(CharSequence username, String password) throws ao, v, IOException {
        try {
            super.login(username, password);
        } catch (SmackException e) {
            throw v.of(e);
        } catch (XMPPException e) {
            throw ao.of(e);
        }
    }

    /**
     * Sends the Smack stanza held by the wrapper with the inherited sendStanza. Only
     * NotConnectedException can fail it here, and it is rethrown as org.a.a.aa with the original
     * as cause.
     */
    public void sendStanza(org.a.a.l.aa stanza) throws org.a.a.aa {
        try {
            sendStanza(stanza.stanza());
        } catch (SmackException.NotConnectedException e) {
            throw new org.a.a.aa(e);
        }
    }

    /** Hands every stanza that passes the filter, in order, to the listener. */
    public void registerListener(final ai listener, StanzaFilter filter) {
        addSyncStanzaListener(new StanzaListener() {
            @Override
            public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
                try {
                    listener.a(org.a.a.l.aa.of(packet));
                } catch (org.a.a.aa e) {
                    // processPacket may only throw NotConnectedException, so a listener's
                    // org.a.a.aa failure is rethrown as one, and only its message is carried over.
                    throw new SmackException.NotConnectedException(e.getMessage());
                }
            }
        }, filter);
    }
}
