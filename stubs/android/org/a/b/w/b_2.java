// Stand-in for Smack 4.1 InvitationListener (ProGuard org.a.b.w.b_2), called with the stand-in types.
package org.a.b.w;

import org.a.a.al;
import org.a.a.l.n;

public interface b_2 {
    /** invitationReceived */
    void a(al connection, f room, String inviter, String reason, String password, n message);
}
