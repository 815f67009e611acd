package com.fenlevex.data.entity;

/** User id <-> XMPP JID: a user's JID is "id@203.0.113.10" (the messenger's XMPP domain). */
public class JidParser {

	public static final String DOMAIN = "203.0.113.10";

	/** The user id of a JID: its local part (before '@', without the resource). */
	public static String a(Object jid) {
		if (jid == null) {
			return null;
		}
		String s = jid.toString();
		int slash = s.indexOf('/');
		if (slash >= 0) {
			s = s.substring(0, slash);
		}
		int at = s.indexOf('@');
		return at >= 0 ? s.substring(0, at) : s;
	}

	public static String extractId(Object jid) {
		return a(jid);
	}

	public static String getUserId(String jid) {
		return a(jid);
	}

	public static String toJid(String userId) {
		// The inverse of a(), but only for ids with no '@' or '/'.
		return userId + "@" + DOMAIN;
	}
}
