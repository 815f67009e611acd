// Stand-in for Smack 4.1 Presence (ProGuard org.a.a.l.u): wraps a real org.jivesoftware.smack.packet.Presence.
package org.a.a.l;

import org.jivesoftware.smack.packet.Presence;

public class u extends aa {
    public u(Presence presence) {
        super(presence);
    }

    /** getType */
    public w a() {
        return w.valueOf(((Presence) stanza).getType().name());
    }

    /** getStatus */
    public String b() {
        return ((Presence) stanza).getStatus();
    }

    /** getMode: the mode of an available presence ({@code online} for Smack's "available"), none when unavailable */
    public v d() {
        Presence presence = (Presence) stanza;
        // Smack's getMode never gives null, defaulting to available.
        if (!presence.isAvailable()) {
            return null;
        }
        Presence.Mode mode = presence.getMode();
        return mode == Presence.Mode.available ? v.online : v.valueOf(mode.name());
    }
}
