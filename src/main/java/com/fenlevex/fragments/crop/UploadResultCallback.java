/*
 * Sends upload results back to the UI thread through the fragment's activity. Success and failure
 * post different runnables, but both end in dispatchBack.
 */
package com.fenlevex.fragments.crop;

class UploadResultCallback implements UploadCallback {
    final SaveRunnable parent;

    UploadResultCallback(SaveRunnable parent) {
        this.parent = parent;
    }

    public void onSuccess() {
        parent.listener.fragment.getActivity().runOnUiThread(new SuccessRunnable(this));
    }

    public void onFailure() {
        parent.listener.fragment.getActivity().runOnUiThread(new FailureRunnable(this));
    }
}
