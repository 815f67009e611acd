// Stand-in for Smack 4.1 Message (ProGuard org.a.a.l.n): wraps a real org.jivesoftware.smack.packet.Message.
package org.a.a.l;

import org.jivesoftware.smack.packet.Message;

public class n extends aa {
    public n() {
        this(new Message());
    }

    public n(Message message) {
        super(message);
    }

    /** getBody */
    public String e() {
        return ((Message) stanza).getBody();
    }

    /** setBody */
    public void c(String body) {
        ((Message) stanza).setBody(body);
    }

    /** setType */
    public void a(q type) {
        ((Message) stanza).setType(Message.Type.valueOf(type.name()));
    }
}
