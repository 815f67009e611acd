// Stand-in for Smack 4.1 ChatState (ProGuard org.a.b.g.a_2).
package org.a.b.g;

public enum a_2 {
    active, composing, paused, inactive, gone
}
