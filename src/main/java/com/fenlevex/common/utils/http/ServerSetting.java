package com.fenlevex.common.utils.http;

/**
 * The one server setting. Every server address the app names passes through it.
 * Unset, the code's own addresses stay; the system property {@code fenlevex.server}
 * (e.g. {@code http://127.0.0.1:8080}) puts scheme, host and port of every HTTP address on that server,
 * and {@code fenlevex.xmpp} (host:port) the XMPP connection.
 */
public final class ServerSetting {

    private ServerSetting() {
    }

    public static String url(String url) {
        String base = System.getProperty("fenlevex.server");
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        return url.replaceFirst("^[a-zA-Z]+://[^/]+", base.replaceAll("/+$", ""));
    }

    public static String xmppHost(String host) {
        String server = System.getProperty("fenlevex.xmpp");
        // The setting must hold host:port: the host is what stands before the last colon, and
        // without a colon this throws.
        return server == null || server.isEmpty() ? host : server.substring(0, server.lastIndexOf(':'));
    }

    public static int xmppPort(int port) {
        String server = System.getProperty("fenlevex.xmpp");
        // A port that is not a number throws NumberFormatException.
        return server == null || server.isEmpty() ? port : Integer.parseInt(server.substring(server.lastIndexOf(':') + 1));
    }
}
