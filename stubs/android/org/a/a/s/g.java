// Stand-in for Smack 4.1 XMPPTCPConnectionConfiguration (ProGuard org.a.a.s.g); holds the real configuration.
package org.a.a.s;

import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

public class g {
    private final XMPPTCPConnectionConfiguration configuration;

    g(XMPPTCPConnectionConfiguration configuration) {
        this.configuration = configuration;
    }

    /** builder() */
    public static h t() {
        return new h();
    }

    /** The real configuration, for the connection. */
    public XMPPTCPConnectionConfiguration configuration() {
        return configuration;
    }
}
