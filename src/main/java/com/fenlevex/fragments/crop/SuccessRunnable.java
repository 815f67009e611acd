/*
 * Runs on the UI thread after a successful upload and leaves the crop screen through dispatchBack.
 */
package com.fenlevex.fragments.crop;

class SuccessRunnable implements Runnable {
    final UploadResultCallback owner;

    SuccessRunnable(UploadResultCallback owner) {
        this.owner = owner;
    }

    public void run() {
        owner.parent.listener.fragment.dispatchBack();
    }
}
