// Stand-in for Smack 4.1 Presence.Mode (ProGuard org.a.a.l.v); the app calls Smack's "available" mode "online".
package org.a.a.l;

public enum v {
    chat, online, away, xa, dnd
}
