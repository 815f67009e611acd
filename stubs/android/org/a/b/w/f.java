// Stand-in for Smack 4.1 MultiUserChat (ProGuard org.a.b.w.f); hands on to the real MultiUserChat.
package org.a.b.w;

import org.a.a.aq;
import org.a.a.v;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class f {
    private final MultiUserChat chat;

    f(MultiUserChat chat) {
        this.chat = chat;
    }

    /** create(nickname) */
    public void a(String nickname) throws aq, v {
        try {
            chat.create(nickname);
        } catch (XMPPException.XMPPErrorException e) {
            throw new aq(e);
        } catch (SmackException e) {
            throw v.of(e);
        }
    }

    /** sendConfigurationForm */
    public void a(org.a.b.ak.a_2 form) throws aq, v {
        try {
            chat.sendConfigurationForm(form);
        } catch (XMPPException.XMPPErrorException e) {
            throw new aq(e);
        } catch (SmackException e) {
            throw v.of(e);
        }
    }

    /** invite(user, reason) */
    public void a(String user, String reason) throws v {
        try {
            chat.invite(user, reason);
        } catch (SmackException e) {
            throw v.of(e);
        }
    }

    @Override
    public String toString() {
        return chat.getRoom();
    }
}
