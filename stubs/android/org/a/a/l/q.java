// Stand-in for Smack 4.1 Message.Type (ProGuard org.a.a.l.q).
package org.a.a.l;

public enum q {
    normal, chat, groupchat, headline, error
}
