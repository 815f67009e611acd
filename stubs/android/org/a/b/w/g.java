// Stand-in for Smack 4.1 MultiUserChatManager (ProGuard org.a.b.w.g); hands on to the real MultiUserChatManager.
package org.a.b.w;

import org.a.a.al;
import org.a.a.l.n;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;

public class g {
    private final MultiUserChatManager manager;

    private g(MultiUserChatManager manager) {
        this.manager = manager;
    }

    /** getInstanceFor */
    public static g a(al connection) {
        return new g(MultiUserChatManager.getInstanceFor(connection));
    }

    /** addInvitationListener */
    public void a(final b_2 listener) {
        manager.addInvitationListener(new InvitationListener() {
            @Override
            public void invitationReceived(XMPPConnection connection, MultiUserChat room, String inviter,
                    String reason, String password, Message message) {
                listener.a((al) connection, new f(room), inviter, reason, password, new n(message));
            }
        });
    }

    /** getMultiUserChat */
    public f a(String room) {
        return new f(manager.getMultiUserChat(room));
    }

    /** getJoinedRooms (the rooms this connection is in) */
    public void b() {
        // The joined rooms are dropped and nothing is returned, unlike Smack's getJoinedRooms,
        // which returns them as a set.
        manager.getJoinedRooms();
    }
}
