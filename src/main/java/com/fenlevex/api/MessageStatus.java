package com.fenlevex.api;

/**
 * Selects which message endpoint MessageRequest calls: read, received or transition.
 */
public enum MessageStatus {
    read,
    received,
    transition
}
