package com.fenlevex.smack_messenger.lastseen;

import com.fenlevex.smack_messenger.SmackConnection;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps, for the connection, the time up to which each contact's chat has been seen.
 */
public class LastSeenManager {
    private final SmackConnection connection;
    private final Map<String, Long> lastSeenTimes = new HashMap<>();

    private LastSeenManager(SmackConnection connection) {
        this.connection = connection;
    }

    /**
     * Each call makes a new manager, so nothing is shared between managers for one connection.
     */
    public static LastSeenManager create(SmackConnection connection) {
        return new LastSeenManager(connection);
    }

    /**
     * A later call for the same contact replaces the stored time, even with a smaller value.
     */
    public void setLastSeenTime(String userId, long time) {
        lastSeenTimes.put(userId, time);
    }
}
