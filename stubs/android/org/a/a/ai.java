// Stand-in for Smack 4.1 StanzaListener (ProGuard org.a.a.ai), called with the stand-in stanza types.
package org.a.a;

public interface ai {
    void a(org.a.a.l.aa packet) throws aa;
}
