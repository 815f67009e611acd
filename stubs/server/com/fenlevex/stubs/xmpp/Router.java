// Part of the stand-in XMPP server (see com.fenlevex.stubs.XmppServer): the server's state and stanza handling:
// roster (every user of the REST server but oneself), presence, message routing with storage for offline users,
// carbons (XEP-0280), last activity (XEP-0012), ping, disco, and the group-chat service on the "chats." domain
// (XEP-0045: room creation, configuration form, invitations, groupchat messages). Extensions pass through as sent.
package com.fenlevex.stubs.xmpp;

import com.fenlevex.stubs.RestServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Keeps all server state under the object's lock: sessions by user id, stored messages, last
 * logout times and rooms. Session threads pass each stanza to stanza, which sets the sender's full
 * JID as from and dispatches it; a to-domain starting with "chats." goes to the room handlers.
 * Messages reach the named resource or every available one; otherwise a copy with a delay stamp
 * waits for the user's first available presence, and carbons go to other carbon-enabled resources.
 * bind gives a taken resource a suffix such as "-2", and ended removes the session from rooms and
 * records the logout.
 */
public final class Router {
    static final String STANZAS = "urn:ietf:params:xml:ns:xmpp-stanzas";
    static final String CARBONS = "urn:xmpp:carbons:2";
    static final String FORWARD = "urn:xmpp:forward:0";
    static final String DELAY = "urn:xmpp:delay";
    static final String HINTS = "urn:xmpp:hints";
    static final String RECEIPTS = "urn:xmpp:receipts";
    static final String ROSTER = "jabber:iq:roster";
    static final String LAST = "jabber:iq:last";
    static final String PING = "urn:xmpp:ping";
    static final String DISCO_INFO = "http://jabber.org/protocol/disco#info";
    static final String DISCO_ITEMS = "http://jabber.org/protocol/disco#items";
    static final String MUC = "http://jabber.org/protocol/muc";
    static final String MUC_USER = "http://jabber.org/protocol/muc#user";
    static final String MUC_OWNER = "http://jabber.org/protocol/muc#owner";
    static final String DATA = "jabber:x:data";

    private final RestServer rest;
    private final Map<String, List<Session>> sessions = new HashMap<>();
    private final Map<String, List<Element>> offline = new HashMap<>();
    private final Map<String, Long> lastLogout = new HashMap<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();

    public Router(RestServer rest) {
        this.rest = rest;
    }

    // ------------------------------------------------------------------ sessions

    /** A new client connection; run it on its own thread. */
    public Runnable session(java.net.Socket socket) throws java.io.IOException {
        return new Session(socket, this);
    }

    /** The user id whose full name (User2.getFullName(): "NAME LASTNAME") and auth hash these are, or null. */
    String authenticate(String name, String token) {
        for (String id : rest.userIds()) {
            String userName = rest.userName(id);
            if (userName != null && name.trim().equals(userName.trim()) && rest.checkToken(id, token)) {
                return id;
            }
        }
        return null;
    }

    synchronized String bind(Session session, String resource) {
        List<Session> list = sessions.computeIfAbsent(session.userId, k -> new ArrayList<>());
        String free = resource;
        for (int n = 2; resourceTaken(list, free); n++) {
            free = resource + "-" + n;
        }
        session.resource = free;
        list.add(session);
        return free;
    }

    private static boolean resourceTaken(List<Session> list, String resource) {
        for (Session s : list) {
            if (resource.equals(s.resource)) {
                return true;
            }
        }
        return false;
    }

    synchronized void ended(Session session) {
        List<Session> list = sessions.get(session.userId);
        if (list == null || !list.remove(session)) {
            return;
        }
        for (Room room : rooms.values()) {
            room.leave(session, this);
        }
        if (session.available) {
            session.available = false;
            broadcastPresence(session, new Element("presence").attr("type", "unavailable"));
        }
        if (available(session.userId).isEmpty()) {
            lastLogout.put(session.userId, System.currentTimeMillis());
        }
    }

    public synchronized void closeAll() {
        List<Session> all = new ArrayList<>();
        for (List<Session> list : sessions.values()) {
            all.addAll(list);
        }
        for (Session s : all) {
            s.closed = true;
        }
        for (Session s : all) {
            s.close();
        }
    }

    private List<Session> available(String userId) {
        List<Session> result = new ArrayList<>();
        List<Session> list = sessions.get(userId);
        if (list != null) {
            for (Session s : list) {
                if (s.available) {
                    result.add(s);
                }
            }
        }
        return result;
    }

    private Session byResource(String userId, String resource) {
        List<Session> list = sessions.get(userId);
        if (list != null && resource != null) {
            for (Session s : list) {
                if (resource.equals(s.resource)) {
                    return s;
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ stanzas

    synchronized void stanza(Session from, Element stanza) {
        stanza.attr("from", from.fullJid());
        switch (stanza.name) {
            case "iq":
                iq(from, stanza);
                break;
            case "message":
                message(from, stanza);
                break;
            case "presence":
                presence(from, stanza);
                break;
            default:
                break;
        }
    }

    // ------------------------------------------------------------------ iq

    private void iq(Session from, Element iq) {
        String to = iq.attr("to");
        String type = iq.attr("type");
        if (to != null && isRoomDomain(domain(to))) {
            roomIq(from, iq);
            return;
        }
        if (to != null && local(to) != null && !(bare(to).equals(from.bareJid()) && resource(to) == null)) {
            String user = local(to);
            Session target = byResource(user, resource(to));
            if (target != null) {
                target.send(iq);
            } else if ("get".equals(type) && child(iq, LAST) != null && rest.userIds().contains(user)) {
                Element query = new Element("query", LAST).attr("seconds", String.valueOf(lastActivitySeconds(user)));
                if (!available(user).isEmpty() || lastLogout.containsKey(user)) {
                    from.send(result(iq).attr("from", bare(to)).add(query));
                } else {
                    from.send(errorReply(iq, "cancel", "item-not-found"));
                }
            } else if ("get".equals(type) && child(iq, DISCO_INFO) != null && rest.userIds().contains(user)) {
                from.send(result(iq).attr("from", bare(to)).add(new Element("query", DISCO_INFO)
                        .add(new Element("identity").attr("category", "account").attr("type", "registered"))
                        .add(feature(LAST))));
            } else if ("get".equals(type) || "set".equals(type)) {
                from.send(errorReply(iq, "cancel", "service-unavailable"));
            }
            return;
        }
        if (!"get".equals(type) && !"set".equals(type)) {
            return;
        }
        Element query = iq.elements().isEmpty() ? null : iq.elements().get(0);
        String ns = query == null ? "" : String.valueOf(query.attr("xmlns"));
        if (ns.equals(Session.SESSION) || ns.equals(PING)) {
            from.send(result(iq));
        } else if (ns.equals(ROSTER) && "get".equals(type)) {
            Element roster = new Element("query", ROSTER);
            for (String id : rest.userIds()) {
                if (!id.equals(from.userId)) {
                    roster.add(new Element("item").attr("jid", id + "@" + from.domain)
                            .attr("name", rest.userName(id)).attr("subscription", "both"));
                }
            }
            from.send(result(iq).add(roster));
        } else if (ns.equals(ROSTER)) {
            from.send(result(iq));
        } else if (ns.equals(CARBONS) && ("enable".equals(query.name) || "disable".equals(query.name))) {
            from.carbons = "enable".equals(query.name);
            from.send(result(iq));
        } else if (ns.equals(LAST) && "get".equals(type)) {
            from.send(result(iq).add(new Element("query", LAST).attr("seconds", "0")));
        } else if (ns.equals(DISCO_INFO) && "get".equals(type)) {
            from.send(result(iq).add(new Element("query", DISCO_INFO)
                    .add(new Element("identity").attr("category", "server").attr("type", "im"))
                    .add(feature(DISCO_INFO)).add(feature(DISCO_ITEMS)).add(feature(CARBONS))
                    .add(feature(PING)).add(feature(LAST)).add(feature("msgoffline"))));
        } else if (ns.equals(DISCO_ITEMS) && "get".equals(type)) {
            from.send(result(iq).add(new Element("query", DISCO_ITEMS)
                    .add(new Element("item").attr("jid", "chats." + from.domain))));
        } else {
            from.send(errorReply(iq, "cancel", "service-unavailable"));
        }
    }

    private long lastActivitySeconds(String user) {
        if (!available(user).isEmpty()) {
            return 0;
        }
        Long logout = lastLogout.get(user);
        return logout == null ? 0 : (System.currentTimeMillis() - logout) / 1000;
    }

    // ------------------------------------------------------------------ message

    private void message(Session from, Element message) {
        String to = message.attr("to");
        if (to == null) {
            to = from.bareJid();
            message.attr("to", to);
        }
        if (isRoomDomain(domain(to))) {
            roomMessage(from, message);
            return;
        }
        String user = local(to);
        if (user == null || !rest.userIds().contains(user)) {
            if (!"error".equals(message.attr("type"))) {
                from.send(errorReply(message, "cancel", "item-not-found"));
            }
            return;
        }
        List<Session> delivered = deliver(user, resource(to), message);
        if (carbonEligible(message)) {
            for (Session s : sessions.getOrDefault(user, new ArrayList<>())) {
                if (s.carbons && s.available && !delivered.contains(s)) {
                    s.send(carbon("received", bare(to), s, message));
                }
            }
            for (Session s : sessions.getOrDefault(from.userId, new ArrayList<>())) {
                if (s != from && s.carbons && s.available && !delivered.contains(s)) {
                    s.send(carbon("sent", from.bareJid(), s, message));
                }
            }
        }
    }

    /** Hands a message to the resource it names, else to every available resource; stores it when there is none. */
    private List<Session> deliver(String user, String resource, Element message) {
        List<Session> targets = new ArrayList<>();
        Session named = byResource(user, resource);
        if (named != null) {
            targets.add(named);
        } else {
            targets.addAll(available(user));
        }
        for (Session s : targets) {
            s.send(message);
        }
        if (targets.isEmpty() && storable(message)) {
            Element stored = message.copy();
            if (child(stored, DELAY) == null) {
                stored.add(new Element("delay", DELAY).attr("from", domain(message.attr("to"))).attr("stamp", stamp()));
            }
            offline.computeIfAbsent(user, k -> new ArrayList<>()).add(stored);
        }
        return targets;
    }

    private static boolean storable(Element message) {
        String type = message.attr("type");
        if ("error".equals(type) || "groupchat".equals(type) || "headline".equals(type)
                || message.child("no-store", HINTS) != null) {
            return false;
        }
        return message.child("body", null) != null || message.child("received", RECEIPTS) != null
                || message.child("x", MUC_USER) != null;
    }

    private static boolean carbonEligible(Element message) {
        return "chat".equals(message.attr("type")) && message.child("private", CARBONS) == null
                && message.child("no-copy", HINTS) == null
                && (message.child("body", null) != null || message.child("received", RECEIPTS) != null);
    }

    private static Element carbon(String direction, String fromBare, Session to, Element message) {
        Element copy = message.copy().attr("xmlns", "jabber:client");
        return new Element("message").attr("from", fromBare).attr("to", to.fullJid()).attr("type", "chat")
                .add(new Element(direction, CARBONS).add(new Element("forwarded", FORWARD).add(copy)));
    }

    // ------------------------------------------------------------------ presence

    private void presence(Session from, Element presence) {
        String to = presence.attr("to");
        String type = presence.attr("type");
        if (to != null && isRoomDomain(domain(to))) {
            roomPresence(from, presence);
            return;
        }
        if (to != null) {
            String user = local(to);
            if (user == null || !rest.userIds().contains(user)) {
                return;
            }
            if ("subscribe".equals(type)) {
                from.send(new Element("presence").attr("from", bare(to)).attr("to", from.bareJid()).attr("type", "subscribed"));
            } else if ("probe".equals(type)) {
                for (Session s : available(user)) {
                    from.send(s.presence.copy().attr("from", s.fullJid()).attr("to", from.fullJid()));
                }
            } else if (type == null || "unavailable".equals(type)) {
                for (Session s : available(user)) {
                    s.send(presence.copy().attr("to", s.fullJid()));
                }
            }
            return;
        }
        if (type == null) {
            boolean initial = !from.available;
            from.available = true;
            from.presence = presence.copy().attr("to", null);
            broadcastPresence(from, presence);
            if (initial) {
                for (List<Session> list : sessions.values()) {
                    for (Session s : list) {
                        if (s != from && s.available) {
                            from.send(s.presence.copy().attr("from", s.fullJid()).attr("to", from.fullJid()));
                        }
                    }
                }
                List<Element> stored = offline.remove(from.userId);
                if (stored != null) {
                    for (Element m : stored) {
                        from.send(m);
                    }
                }
            }
        } else if ("unavailable".equals(type) && from.available) {
            from.available = false;
            broadcastPresence(from, presence);
            if (available(from.userId).isEmpty()) {
                lastLogout.put(from.userId, System.currentTimeMillis());
            }
        }
    }

    /** Everyone is in everyone's roster (subscription both): a presence goes to every other available resource. */
    private void broadcastPresence(Session from, Element presence) {
        for (List<Session> list : sessions.values()) {
            for (Session s : list) {
                if (s != from && s.available) {
                    s.send(presence.copy().attr("from", from.fullJid()).attr("to", s.fullJid()));
                }
            }
        }
    }

    // ------------------------------------------------------------------ group chat (chats.<domain>)

    private static final class Room {
        final String jid;
        final String owner;
        boolean locked = true;
        final Map<String, Session> occupants = new LinkedHashMap<>();

        Room(String jid, String owner) {
            this.jid = jid;
            this.owner = owner;
        }

        String nick(Session session) {
            for (Map.Entry<String, Session> e : occupants.entrySet()) {
                if (e.getValue() == session) {
                    return e.getKey();
                }
            }
            return null;
        }

        Element occupantPresence(String nick, Session occupant, String type) {
            boolean owns = occupant.userId.equals(owner);
            Element x = new Element("x", MUC_USER).add(new Element("item")
                    .attr("affiliation", owns ? "owner" : "member")
                    .attr("role", "unavailable".equals(type) ? "none" : owns ? "moderator" : "participant")
                    .attr("jid", occupant.fullJid()));
            return new Element("presence").attr("from", jid + "/" + nick).attr("type", type).add(x);
        }

        void leave(Session session, Router router) {
            String nick = nick(session);
            if (nick == null) {
                return;
            }
            occupants.remove(nick);
            for (Session s : occupants.values()) {
                s.send(occupantPresence(nick, session, "unavailable").attr("to", s.fullJid()));
            }
        }
    }

    private static boolean isRoomDomain(String domain) {
        return domain != null && domain.startsWith("chats.");
    }

    private void roomPresence(Session from, Element presence) {
        String roomJid = bare(presence.attr("to"));
        String nick = resource(presence.attr("to"));
        Room room = rooms.get(roomJid);
        if ("unavailable".equals(presence.attr("type"))) {
            if (room != null && room.nick(from) != null) {
                String own = room.nick(from);
                room.leave(from, this);
                Element self = room.occupantPresence(own, from, "unavailable").attr("to", from.fullJid());
                self.child("x", MUC_USER).add(new Element("status").attr("code", "110"));
                from.send(self);
            }
            return;
        }
        if (presence.attr("type") != null || nick == null || local(roomJid) == null) {
            return;
        }
        boolean created = false;
        if (room == null) {
            room = new Room(roomJid, from.userId);
            rooms.put(roomJid, room);
            created = true;
        } else if (room.occupants.containsKey(nick) && room.occupants.get(nick) != from) {
            from.send(errorReply(presence, "cancel", "conflict").attr("from", presence.attr("to")));
            return;
        }
        for (Map.Entry<String, Session> e : room.occupants.entrySet()) {
            if (e.getValue() != from) {
                from.send(room.occupantPresence(e.getKey(), e.getValue(), null).attr("to", from.fullJid()));
                e.getValue().send(room.occupantPresence(nick, from, null).attr("to", e.getValue().fullJid()));
            }
        }
        room.occupants.put(nick, from);
        Element self = room.occupantPresence(nick, from, null).attr("to", from.fullJid());
        self.child("x", MUC_USER).add(new Element("status").attr("code", "110"));
        if (created) {
            self.child("x", MUC_USER).add(new Element("status").attr("code", "201"));
        }
        from.send(self);
    }

    private void roomMessage(Session from, Element message) {
        String roomJid = bare(message.attr("to"));
        Room room = rooms.get(roomJid);
        if (room == null) {
            from.send(errorReply(message, "cancel", "item-not-found"));
            return;
        }
        Element x = message.child("x", MUC_USER);
        if (x != null && x.child("invite", null) != null) {
            for (Element invite : x.elements()) {
                String invitee = invite.attr("to");
                if (!"invite".equals(invite.name) || invitee == null || !rest.userIds().contains(local(invitee))) {
                    continue;
                }
                Element forward = new Element("invite").attr("from", from.fullJid());
                if (invite.child("reason", null) != null) {
                    forward.add(invite.child("reason", null).copy());
                }
                Element out = new Element("x", MUC_USER).add(forward);
                deliver(local(invitee), resource(invitee), new Element("message").attr("from", roomJid)
                        .attr("to", invitee).attr("id", message.attr("id")).add(out));
            }
            return;
        }
        String nick = room.nick(from);
        if (nick == null || !"groupchat".equals(message.attr("type"))) {
            from.send(errorReply(message, "modify", "not-acceptable"));
            return;
        }
        for (Session s : room.occupants.values()) {
            s.send(message.copy().attr("from", roomJid + "/" + nick).attr("to", s.fullJid()));
        }
    }

    private void roomIq(Session from, Element iq) {
        String to = iq.attr("to");
        String type = iq.attr("type");
        if (!"get".equals(type) && !"set".equals(type)) {
            return;
        }
        Room room = local(to) == null ? null : rooms.get(bare(to));
        Element owner = child(iq, MUC_OWNER);
        if (owner != null && room != null && resource(to) == null) {
            if (!from.userId.equals(room.owner)) {
                from.send(errorReply(iq, "auth", "forbidden"));
            } else if ("get".equals(type)) {
                from.send(result(iq).add(new Element("query", MUC_OWNER).add(new Element("x", DATA)
                        .attr("type", "form").add(new Element("title").add("Configuration for " + room.jid)))));
            } else {
                room.locked = false;
                from.send(result(iq));
            }
        } else if (child(iq, DISCO_INFO) != null && "get".equals(type) && (local(to) == null || room != null)) {
            Element info = new Element("query", DISCO_INFO).add(new Element("identity").attr("category", "conference")
                    .attr("type", "text").attr("name", local(to) == null ? "Chats" : local(to))).add(feature(MUC));
            from.send(result(iq).add(info));
        } else if (child(iq, DISCO_ITEMS) != null && "get".equals(type) && local(to) == null) {
            Element items = new Element("query", DISCO_ITEMS);
            for (Room r : rooms.values()) {
                items.add(new Element("item").attr("jid", r.jid).attr("name", local(r.jid)));
            }
            from.send(result(iq).add(items));
        } else {
            from.send(errorReply(iq, "cancel", room == null && local(to) != null ? "item-not-found" : "service-unavailable"));
        }
    }

    // ------------------------------------------------------------------ helpers

    private static Element child(Element stanza, String xmlns) {
        return stanza.child(null, xmlns);
    }

    private static Element feature(String var) {
        return new Element("feature").attr("var", var);
    }

    private static Element result(Element iq) {
        return new Element("iq").attr("type", "result").attr("id", iq.attr("id")).attr("to", iq.attr("from"))
                .attr("from", iq.attr("to"));
    }

    static Element error(String type, String condition) {
        return new Element("error").attr("type", type).add(new Element(condition, STANZAS));
    }

    private static Element errorReply(Element stanza, String type, String condition) {
        Element reply = stanza.copy().attr("type", "error").attr("to", stanza.attr("from")).attr("from", stanza.attr("to"));
        return reply.add(error(type, condition));
    }

    private static String stamp() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    static String bare(String jid) {
        int slash = jid.indexOf('/');
        return slash < 0 ? jid : jid.substring(0, slash);
    }

    static String local(String jid) {
        String bare = bare(jid);
        int at = bare.indexOf('@');
        return at < 0 ? null : bare.substring(0, at);
    }

    static String domain(String jid) {
        String bare = bare(jid);
        return bare.substring(bare.indexOf('@') + 1);
    }

    static String resource(String jid) {
        int slash = jid.indexOf('/');
        return slash < 0 ? null : jid.substring(slash + 1);
    }
}
