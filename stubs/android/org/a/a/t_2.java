// Stand-in for Smack 4.1 SASLAuthentication (ProGuard org.a.a.t_2); hands on to the real SASLAuthentication.
package org.a.a;

import org.jivesoftware.smack.SASLAuthentication;

public class t_2 {
    public static void a(org.a.a.q.d_2 mechanism) {
        SASLAuthentication.registerSASLMechanism(mechanism);
    }
}
