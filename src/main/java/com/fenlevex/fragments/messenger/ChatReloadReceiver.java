/*
 * Reloads the open chat from scratch when a broadcast's "chatid" extra equals its chat id. The
 * list that getMessages returns is cleared, and loadMessages restarts at offset 0 with
 * scroll-to-bottom set.
 */
package com.fenlevex.fragments.messenger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatReloadReceiver extends BroadcastReceiver {
    final PageMessagesFragment owner;

    ChatReloadReceiver(PageMessagesFragment pagemessagesfragment) {
        owner = pagemessagesfragment;
    }

    public void onReceive(Context context, Intent intent) {
        String chatId = intent.getStringExtra("chatid");
        if (chatId != null && chatId.equals(owner.chat.getChatId()) && owner.messagesAdapter != null) {
            owner.messagesAdapter.getMessages().clear();
            owner.loadMessages(0, true);
        }
    }
}
