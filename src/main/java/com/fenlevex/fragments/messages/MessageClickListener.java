/*
 * Handles a tap on a message row. It broadcasts the record's received status text, tells the
 * server the entry was received, and shows the news popup for the record. After 200 ms,
 * DelayedRefresh marks the message read and redraws the list.
 */
package com.fenlevex.fragments.messages;

import android.os.Handler;
import android.view.View;

import com.fenlevex.App;
import com.fenlevex.api.MessageRequest;
import com.fenlevex.api.MessageStatus;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.changes.ChangeProcessor;
import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.changes.ScheduledMessage;

class MessageClickListener implements View.OnClickListener {

    final MessagesAdapter adapter;
    final ChangeRecord record;
    final ScheduledMessage message;

    MessageClickListener(MessagesAdapter adapter, ChangeRecord record, ScheduledMessage message) {
        this.adapter = adapter;
        this.record = record;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        AppUtils.sendTextBroadcast(record.getStatusReceived());

        MessageRequest request = new MessageRequest(MessageStatus.received, record.getEntryId());
        App.getApiClient().execute(request);

        ChangeProcessor.showNewsPopup(record, false);

        // new Handler() binds to the looper of the thread calling onClick, which is the UI thread
        // for view clicks.
        Handler handler = new Handler();
        handler.postDelayed(new DelayedRefresh(this), 200);


    }
}
