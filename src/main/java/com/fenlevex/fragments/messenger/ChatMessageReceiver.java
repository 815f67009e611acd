/*
 * Applies broadcast chat messages to the open conversation. A message is used only when the intent
 * carries a Message2 under "oneMessage" and the owner's adapter exists. It is then matched either
 * as incoming (the chat's jid is the sender and the current user is the recipient) or as sent by
 * the current user to this chat. Incoming messages drive the typing status line and add, update or
 * remove adapter entries by messageType. Own messages are added only for types 2 and 8. Each
 * addition re-sorts the adapter's list and scrolls to its end.
 */
package com.fenlevex.fragments.messenger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenlevex.App;
import com.fenlevex.data.entity.Message2;

class ChatMessageReceiver extends BroadcastReceiver {
    final PageMessagesFragment owner;

    ChatMessageReceiver(PageMessagesFragment pagemessagesfragment) {
        owner = pagemessagesfragment;
    }

    public void onReceive(Context context, Intent intent) {
        Message2 message = (Message2)intent.getSerializableExtra("oneMessage");
        intent.getBooleanExtra("isSilent", false);
        if (message != null && owner.messagesAdapter != null) {
            // The user id is compared as text, so App.getUserId2() is turned into its decimal
            // string. The chat is matched on jid, but the user on id.
            if (owner.chat.jid.equals(message.sender.jid) && message.recipient.id.equals((new StringBuilder()).append("").append(App.getUserId2()).toString())) {
                switch (message.messageType) {
                    // Type 2 and the default case take the same path: the typing line is hidden,
                    // the message joins the list, the list is sorted by time and then scrolled to
                    // its end.
                    case 2: // '\002'
                        owner.typingStatus.setVisibility(View.GONE);
                        owner.messagesAdapter.addMessage(message);
                        owner.sortMessages(owner.messagesAdapter.getMessages());
                        owner.messageListView.smoothScrollToPosition(owner.messagesAdapter.getCount());
                        return;

                    // Type 1 only shows "<chat name> typing...". Type 4 and any added message hide
                    // that line again.
                    case 1: // '\001'
                        owner.typingStatus.setText((new StringBuilder()).append(owner.chat.getName()).append(" typing...").toString());
                        owner.typingStatus.setVisibility(View.VISIBLE);
                        return;

                    case 3: // '\003'
                        owner.messagesAdapter.updateMessage(message);
                        return;

                    case 4: // '\004'
                        owner.typingStatus.setVisibility(View.GONE);
                        return;

                    case 5: // '\005'
                        owner.messagesAdapter.removeMessage(message);
                        return;

                    default:
                        owner.typingStatus.setVisibility(View.GONE);
                        owner.messagesAdapter.addMessage(message);
                        owner.sortMessages(owner.messagesAdapter.getMessages());
                        owner.messageListView.smoothScrollToPosition(owner.messagesAdapter.getCount());
                        break;
                }
                return;
            }
            // Own messages of any type other than 2 or 8 are ignored.
            if (owner.chat.jid.equals(message.recipient.jid) && message.sender.id.equals((new StringBuilder()).append("").append(App.getUserId2()).toString())) {
                switch (message.messageType) {
                    case 2: // '\002'
                    case 8: // '\b'
                        owner.typingStatus.setVisibility(View.GONE);
                        owner.messagesAdapter.addMessage(message);
                        owner.sortMessages(owner.messagesAdapter.getMessages());
                        owner.messageListView.smoothScrollToPosition(owner.messagesAdapter.getCount());
                        break;

                    case 1: // '\001'
                    case 3: // '\003'
                    case 4: // '\004'
                    case 5: // '\005'
                    case 6: // '\006'
                    case 7: // '\007'
                    default:
                        return;
                }
            }
        }
    }
}
