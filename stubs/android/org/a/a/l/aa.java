// Stand-in for Smack 4.1 Stanza (ProGuard org.a.a.l.aa): wraps a real org.jivesoftware.smack.packet.Stanza;
// extensions read from it come back as the stand-in extension types the app casts to.
package org.a.a.l;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.forward.packet.Forwarded;
import org.jivesoftware.smackx.iqlast.packet.LastActivity;

public abstract class aa {
    protected final Stanza stanza;

    protected aa(Stanza stanza) {
        this.stanza = stanza;
    }

    /** The real stanza, for sending. */
    public Stanza stanza() {
        return stanza;
    }

    /** The stand-in for a stanza of the real Smack. */
    public static aa of(Stanza stanza) {
        if (stanza == null) {
            return null;
        }
        if (stanza instanceof Message) {
            return new n((Message) stanza);
        }
        if (stanza instanceof Presence) {
            return new u((Presence) stanza);
        }
        if (stanza instanceof LastActivity) {
            return new org.a.b.q.a.a_2((LastActivity) stanza);
        }
        return new aa(stanza) {
        };
    }

    /** The stand-in type of an extension of the real Smack (the ones the app casts to). */
    public static ExtensionElement of(ExtensionElement extension) {
        if (extension instanceof DelayInformation && !(extension instanceof org.a.b.k.a.a_2)) {
            return new org.a.b.k.a.a_2((DelayInformation) extension);
        }
        if (extension instanceof ChatStateExtension && !(extension instanceof org.a.b.g.a.a_2)) {
            return new org.a.b.g.a.a_2((ChatStateExtension) extension);
        }
        if (extension instanceof Forwarded && !(extension instanceof org.a.b.n.a.a_2)) {
            return new org.a.b.n.a.a_2((Forwarded) extension);
        }
        return extension;
    }

    /** hasExtension(elementName, namespace) */
    public boolean d(String elementName, String namespace) {
        return stanza.hasExtension(elementName, namespace);
    }

    /** hasExtension(namespace) */
    public boolean k(String namespace) {
        return stanza.hasExtension(namespace);
    }

    /** getExtension(elementName, namespace) */
    public ExtensionElement c(String elementName, String namespace) {
        return of(stanza.<ExtensionElement>getExtension(elementName, namespace));
    }

    /** getExtension(namespace) */
    public ExtensionElement j(String namespace) {
        return of(stanza.getExtension(namespace));
    }

    /** addExtension */
    public void a(ExtensionElement extension) {
        stanza.addExtension(extension);
    }

    /** setStanzaId */
    public void f(String id) {
        stanza.setStanzaId(id);
    }

    /** setTo */
    public void g(String to) {
        stanza.setTo(to);
    }

    /** setFrom */
    public void h(String from) {
        stanza.setFrom(from);
    }

    /** getStanzaId */
    public String j() {
        return stanza.getStanzaId();
    }

    /** getTo */
    public String k() {
        return stanza.getTo();
    }

    /** getFrom */
    public String l() {
        return stanza.getFrom();
    }

    @Override
    public String toString() {
        return stanza.toString();
    }
}
