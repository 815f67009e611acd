/*
 * Receives the loaded change records and processes them on a new thread through LoadTask. It
 * passes along a Handler so the list redraw returns to the calling thread.
 */
package com.fenlevex.fragments.messages;

import android.os.Handler;

import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.changes.ChangeRecord;

import java.util.List;

class ReloadCallback implements ResponseCallback<List<ChangeRecord>> {

    final MessagesFragment fragment;

    ReloadCallback(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(TypedApiRequest<List<ChangeRecord>> request, List<ChangeRecord> result) {
        // Created here, on the callback's thread, so the posted UiUpdate runs on that thread's
        // looper.
        Handler handler = new Handler();
        Thread thread = new Thread(new LoadTask(this, result, handler));
        thread.start();
    }

    /**
     * Errors change nothing, so the list keeps its previous rows.
     */
    @Override
    public void onError(TypedApiRequest<List<ChangeRecord>> request) {
    }
}
