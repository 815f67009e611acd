// Stand-in for Smack 4.1 Roster (ProGuard org.a.a.p.a_2); hands on to the real Roster of the connection.
package org.a.a.p;

import java.util.ArrayList;
import java.util.Collection;

import org.a.a.al;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.roster.RosterListener;
import org.jivesoftware.smack.roster.RosterLoadedListener;

public class a_2 {
    private final Roster roster;

    private a_2(Roster roster) {
        this.roster = roster;
    }

    /** getInstanceFor */
    public static a_2 a(al connection) {
        // Each call makes a new wrapper, so two results are never the same object, though Smack's
        // getInstanceFor keeps one Roster per connection and both wrap that Roster.
        return new a_2(Roster.getInstanceFor(connection));
    }

    /** setRosterLoadedAtLogin */
    public void a(boolean loadedAtLogin) {
        roster.setRosterLoadedAtLogin(loadedAtLogin);
    }

    /** addRosterListener */
    public boolean a(final i listener) {
        return roster.addRosterListener(new RosterListener() {
            @Override
            public void entriesAdded(Collection<String> addresses) {
                listener.a(addresses);
            }

            @Override
            public void entriesUpdated(Collection<String> addresses) {
                listener.b(addresses);
            }

            @Override
            public void entriesDeleted(Collection<String> addresses) {
                listener.c(addresses);
            }

            @Override
            public void presenceChanged(Presence presence) {
                listener.a(new org.a.a.l.u(presence));
            }
        });
    }

    /** addRosterLoadedListener */
    public boolean a(final j listener) {
        return roster.addRosterLoadedListener(new RosterLoadedListener() {
            @Override
            public void onRosterLoaded(Roster loaded) {
                listener.a(a_2.this);
            }
        });
    }

    /** getEntries */
    public Collection<g> f() {
        Collection<g> entries = new ArrayList<g>();
        for (RosterEntry entry : roster.getEntries()) {
            entries.add(new g(entry));
        }
        return entries;
    }
}
