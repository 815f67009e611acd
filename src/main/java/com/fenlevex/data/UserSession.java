package com.fenlevex.data;

/** The signed-in user as the order requests see it (App.getUser2()). */
public interface UserSession {
	String getAuthHash();

	int getUserId();
}
