// Stand-in for Smack 4.1 RosterListener (ProGuard org.a.a.p.i), called with the stand-in Presence.
package org.a.a.p;

import java.util.Collection;

public interface i {
    /** entriesAdded */
    void a(Collection<String> addresses);

    /** entriesUpdated */
    void b(Collection<String> addresses);

    /** entriesDeleted */
    void c(Collection<String> addresses);

    /** presenceChanged */
    void a(org.a.a.l.u presence);
}
