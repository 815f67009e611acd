// Stand-in for Smack 4.1 XMPPTCPConnectionConfiguration.Builder (ProGuard org.a.a.s.h); hands on to the real builder.
package org.a.a.s;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

import org.a.a.i_2;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

public class h {
    private final XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder();

    h() {
    }

    public h a(i_2 securityMode) {
        builder.setSecurityMode(ConnectionConfiguration.SecurityMode.valueOf(securityMode.name()));
        return this;
    }

    /** setServiceName */
    public h c(String serviceName) {
        builder.setServiceName(serviceName);
        return this;
    }

    /** setHost */
    public h a(String host) {
        builder.setHost(host);
        return this;
    }

    public h a(SSLContext context) {
        builder.setCustomSSLContext(context);
        return this;
    }

    public h a(HostnameVerifier verifier) {
        builder.setHostnameVerifier(verifier);
        return this;
    }

    /** setPort */
    public h a(int port) {
        builder.setPort(port);
        return this;
    }

    /** setResource */
    public h b(String resource) {
        builder.setResource(resource);
        return this;
    }

    /** setDebuggerEnabled */
    public h a(boolean enabled) {
        builder.setDebuggerEnabled(enabled);
        return this;
    }

    /** setConnectTimeout */
    public h b(int timeout) {
        builder.setConnectTimeout(timeout);
        return this;
    }

    /** build */
    public g c() {
        return new g(builder.build());
    }
}
