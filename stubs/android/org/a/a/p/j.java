// Stand-in for Smack 4.1 RosterLoadedListener (ProGuard org.a.a.p.j), called with the stand-in Roster.
package org.a.a.p;

public interface j {
    /** onRosterLoaded */
    void a(a_2 roster);
}
