/*
 * Callbacks marking the start, finish and failure of an operation.
 */
package com.fenlevex.common;

public interface ResultListener {
    void onStart();

    void onFinish();

    void onFailure();
}
