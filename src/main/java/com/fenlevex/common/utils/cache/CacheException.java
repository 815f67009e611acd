package com.fenlevex.common.utils.cache;

/** A file could not be put into or read from the download cache. */
public class CacheException extends Exception {

    /**
     * Thrown by ImageCache.download before any work starts, for no folder or no url.
     */
    public CacheException(String message) {
        super(message);
    }
}
