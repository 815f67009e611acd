package com.fenlevex.common.utils.download;

/**
 * Learns when a file download of the cache ends. The screens implement the two callbacks under two names
 * (onDownloadComplete/onDownloadError and onDownloaded/onDownloadFailed); the cache calls the first pair,
 * which hands on to the second unless overridden.
 */
public interface DownloadListener {

    /**
     * Overriding onDownloadComplete or onDownloadError stops the call from reaching onDownloaded
     * or onDownloadFailed.
     */
    default void onDownloadComplete(String url, String path) {
        onDownloaded(url, path);
    }

    default void onDownloadError(String url) {
        onDownloadFailed(url);
    }

    default void onDownloaded(String url, String path) {
    }

    default void onDownloadFailed(String url) {
    }
}
