// Stand-in for Smack 4.1 Presence.Type (ProGuard org.a.a.l.w).
package org.a.a.l;

public enum w {
    available, unavailable, subscribe, subscribed, unsubscribe, unsubscribed, error, probe
}
