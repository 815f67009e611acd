/*
 * Runs on a background thread started by ReloadCallback. It collects the popup message of each
 * record that has one and hands both lists to the adapter. It then posts UiUpdate through the
 * handler, so the redraw happens on the handler's thread.
 */
package com.fenlevex.fragments.messages;

import android.os.Handler;

import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.changes.ScheduledMessage;

import java.util.ArrayList;
import java.util.List;

class LoadTask implements Runnable {


    final ReloadCallback callback;
    final List records;
    final Handler handler;

    LoadTask(ReloadCallback callback, List records, Handler handler) {
        this.callback = callback;
        this.records = records;
        this.handler = handler;
    }

    @Override
    public void run() {
        List<ScheduledMessage> messages = new ArrayList<>();

        if (records != null) {
            for (int i = 0; i < records.size(); i++) {
                if (((ChangeRecord) records.get(i)).getPopupMessage() != null) {
                    messages.add(((ChangeRecord) records.get(i)).getPopupMessage());
                }
            }
        }

        // If the adapter does not exist yet, the loaded data is dropped and no redraw is posted.
        if (callback.fragment.adapter != null) {
            callback.fragment.adapter.setMessages(messages);
            // A null result becomes an empty list so setOrders has something to sort.
            callback.fragment.adapter.setOrders(records != null ? records : new ArrayList<>());
            handler.post(new UiUpdate(this));
        }
    }
}
