// Part of the stand-in XMPP server (see com.fenlevex.stubs.XmppServer): one client connection on plain TCP:
// the stream and its features, SASL X-FENLEVEX-AUTH, resource binding and session; stanzas then go to the Router.
package com.fenlevex.stubs.xmpp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import org.xmlpull.mxp1.MXParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class Session implements Runnable {
    static final String SASL = "urn:ietf:params:xml:ns:xmpp-sasl";
    static final String BIND = "urn:ietf:params:xml:ns:xmpp-bind";
    static final String SESSION = "urn:ietf:params:xml:ns:xmpp-session";
    static final String MECHANISM = "X-FENLEVEX-AUTH";

    private final Socket socket;
    private final Router router;
    private final Writer out;
    private final Reader in;

    String domain = "localhost";
    String userId;
    String resource;
    volatile boolean available;
    volatile boolean carbons;
    volatile boolean closed;
    private final java.util.concurrent.atomic.AtomicBoolean ended = new java.util.concurrent.atomic.AtomicBoolean();
    Element presence;

    Session(Socket socket, Router router) throws IOException {
        this.socket = socket;
        this.router = router;
        this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        this.in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
    }

    public String bareJid() {
        return userId + "@" + domain;
    }

    public String fullJid() {
        return bareJid() + "/" + resource;
    }

    @Override
    public void run() {
        try {
            XmlPullParser parser = openStream(false);
            while (parser != null) {
                int event = parser.next();
                if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                    Element element = Element.parse(parser);
                    if (userId == null) {
                        parser = authenticate(element, parser);
                    } else if (resource == null) {
                        bind(element);
                    } else {
                        router.stanza(this, element);
                    }
                } else if (event == XmlPullParser.END_TAG && parser.getDepth() == 1
                        || event == XmlPullParser.END_DOCUMENT) {
                    break;
                }
            }
        } catch (IOException | XmlPullParserException e) {
            // the client went away or sent something that is no XML: the stream ends
        } finally {
            close();
        }
    }

    /** Waits for the client's stream header and answers with ours and the features of the stream's stage. */
    private XmlPullParser openStream(boolean authenticated) throws XmlPullParserException, IOException {
        XmlPullParser parser = new MXParser();
        parser.setInput(in);
        int event;
        do {
            event = parser.next();
            if (event == XmlPullParser.END_DOCUMENT) {
                return null;
            }
        } while (event != XmlPullParser.START_TAG);
        // This stub adopts whatever domain the client names in its stream header and falls back to
        // localhost when there is none, while RFC 6120 has a server that does not serve the named
        // domain answer with a host-unknown stream error.
        if (parser.getAttributeValue(null, "to") != null) {
            domain = parser.getAttributeValue(null, "to");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version='1.0' encoding='UTF-8'?><stream:stream xmlns='jabber:client'")
                .append(" xmlns:stream='http://etherx.jabber.org/streams' version='1.0' xml:lang='en'")
                .append(" from='").append(Element.escape(domain)).append("' id='")
                .append(UUID.randomUUID()).append("'><stream:features>");
        if (authenticated) {
            sb.append("<bind xmlns='" + BIND + "'/><session xmlns='" + SESSION + "'/>");
        } else {
            sb.append("<mechanisms xmlns='" + SASL + "'><mechanism>" + MECHANISM + "</mechanism></mechanisms>");
        }
        sb.append("</stream:features>");
        send(sb.toString());
        return parser;
    }

    /** SASL X-FENLEVEX-AUTH: the initial response is base64 of "name:token" (User.getFullName(), the auth hash). */
    private XmlPullParser authenticate(Element element, XmlPullParser parser) throws XmlPullParserException, IOException {
        if (!"auth".equals(element.name)) {
            send("<stream:error><not-authorized xmlns='urn:ietf:params:xml:ns:xmpp-streams'/></stream:error></stream:stream>");
            return null;
        }
        if (!MECHANISM.equals(element.attr("mechanism"))) {
            send("<failure xmlns='" + SASL + "'><invalid-mechanism/></failure>");
            return parser;
        }
        String user = null;
        try {
            String text = new String(Base64.getMimeDecoder().decode(element.text().trim()), StandardCharsets.UTF_8);
            int colon = text.lastIndexOf(':');
            if (colon >= 0) {
                user = router.authenticate(text.substring(0, colon), text.substring(colon + 1));
            }
        } catch (IllegalArgumentException e) {
            user = null;
        }
        if (user == null) {
            send("<failure xmlns='" + SASL + "'><not-authorized/></failure>");
            return parser;
        }
        userId = user;
        send("<success xmlns='" + SASL + "'/>");
        return openStream(true);
    }

    /** Resource binding and session establishment (RFC 6120 / RFC 3921). */
    private void bind(Element iq) {
        Element reply = new Element("iq").attr("type", "result").attr("id", iq.attr("id"));
        if ("iq".equals(iq.name) && iq.child("bind", BIND) != null) {
            String wanted = iq.child("bind", BIND).childText("resource");
            resource = router.bind(this, wanted == null || wanted.isEmpty() ? UUID.randomUUID().toString() : wanted);
            reply.add(new Element("bind", BIND).add(new Element("jid").add(fullJid())));
        } else if (!"iq".equals(iq.name) || iq.child("session", SESSION) == null) {
            reply.attr("type", "error").add(Router.error("cancel", "not-allowed"));
        }
        send(reply);
    }

    public void send(Element element) {
        send(element.toXml());
    }

    synchronized void send(String xml) {
        if (closed) {
            return;
        }
        try {
            out.write(xml);
            out.flush();
        } catch (IOException e) {
            closed = true;
        }
    }

    public void close() {
        synchronized (this) {
            if (!closed) {
                try {
                    out.write("</stream:stream>");
                    out.flush();
                } catch (IOException e) {
                    // already gone
                }
            }
            closed = true;
        }
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
        if (ended.compareAndSet(false, true)) {
            router.ended(this);
        }
    }
}
