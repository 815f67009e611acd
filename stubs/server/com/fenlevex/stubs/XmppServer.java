// Stands in for the hotel's XMPP server (the app's messenger connects to 203.0.113.10:5222 with Smack 4.1):
// a small working XMPP server on 127.0.0.1, plain TCP (no TLS offered; the app's SecurityMode is "ifpossible"),
// SASL X-FENLEVEX-AUTH checked against the RestServer's users and auth hashes, the roster made of the RestServer's
// users, presence, messages (stored while the recipient is offline), carbons, receipts and corrections passed
// through as sent, last activity, and the group-chat service "chats.<domain>". See com.fenlevex.stubs.xmpp.
package com.fenlevex.stubs;

import com.fenlevex.stubs.xmpp.Router;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class XmppServer {
    private final Router router;
    private ServerSocket serverSocket;

    public XmppServer(RestServer rest) {
        this.router = new Router(rest);
    }

    /** Binds 127.0.0.1 on a free port and returns it. */
    public int start() {
        try {
            serverSocket = new ServerSocket();
            serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        final ServerSocket listening = serverSocket;
        Thread acceptor = new Thread(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket socket = listening.accept();
                    Thread session = new Thread(router.session(socket), "xmpp-session-" + socket.getPort());
                    session.setDaemon(true);
                    session.start();
                } catch (IOException e) {
                    // closed by stop(), or a client that went away at once
                }
            }
        }, "xmpp-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return serverSocket.getLocalPort();
    }

    public void stop() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                // already closed
            }
            serverSocket = null;
        }
        router.closeAll();
    }
}
