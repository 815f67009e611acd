/*
 * Callback for the end of an asynchronous step, carrying no result.
 */
package com.fenlevex.data.changes;

public interface CompletionListener {
    void onFinished();
}
