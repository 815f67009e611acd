/*
 * Runs on the UI thread after a failed upload and leaves the crop screen through dispatchBack.
 */
package com.fenlevex.fragments.crop;

class FailureRunnable implements Runnable {
    final UploadResultCallback owner;

    FailureRunnable(UploadResultCallback owner) {
        this.owner = owner;
    }

    public void run() {
        owner.parent.listener.fragment.dispatchBack();
    }
}
