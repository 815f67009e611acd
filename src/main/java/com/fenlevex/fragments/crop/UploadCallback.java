/*
 * Completion hooks that UploadTask calls from its background thread.
 */
package com.fenlevex.fragments.crop;

public interface UploadCallback {
    public void onSuccess();
    public void onFailure();
}
