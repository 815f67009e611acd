// Stand-in for Smack 4.1 ChatStateManager (ProGuard org.a.b.g.c_2); hands on to the real ChatStateManager.
package org.a.b.g;

import org.a.a.al;
import org.jivesoftware.smackx.chatstates.ChatStateManager;

public class c_2 {
    private final ChatStateManager manager;

    private c_2(ChatStateManager manager) {
        this.manager = manager;
    }

    /** getInstance */
    public static c_2 a(al connection) {
        return new c_2(ChatStateManager.getInstance(connection));
    }
}
