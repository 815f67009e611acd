// Stand-in for Smack 4.1 ChatStateExtension (ProGuard org.a.b.g.a.a_2): a real ChatStateExtension.
package org.a.b.g.a;

import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;

public class a_2 extends ChatStateExtension {
    public a_2(org.a.b.g.a_2 state) {
        super(ChatState.valueOf(state.name()));
    }

    public a_2(ChatStateExtension extension) {
        super(extension.getChatState());
    }

    /** getChatState */
    public org.a.b.g.a_2 d() {
        return org.a.b.g.a_2.valueOf(getChatState().name());
    }
}
