package com.fenlevex.common;

/**
 * Marker interface for code that is kept out of obfuscation.
 */
public interface Unobfuscatable {
}
