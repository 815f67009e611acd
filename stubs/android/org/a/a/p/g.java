// Stand-in for Smack 4.1 RosterEntry (ProGuard org.a.a.p.g): wraps a real RosterEntry.
package org.a.a.p;

import org.jivesoftware.smack.roster.RosterEntry;

public class g {
    private final RosterEntry entry;

    g(RosterEntry entry) {
        this.entry = entry;
    }

    /** getUser */
    public String b() {
        return entry.getUser();
    }

    /** getName */
    public String c() {
        return entry.getName();
    }
}
