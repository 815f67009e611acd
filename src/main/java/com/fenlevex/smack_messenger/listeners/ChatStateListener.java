/*
 * Turns a chat-state packet into a silent broadcast. The state found under the chatstates
 * namespace picks a message type, and a Message2 is built with the current date, the sender and
 * recipient roster entries and that type. It goes out with GET_MESSAGE_ACTION and the sender's JID
 * under USERNAME_KEY, the same action MessageReceiver uses for real messages.
 */
package com.fenlevex.smack_messenger.listeners;

import android.content.Context;
import android.content.Intent;

import com.fenlevex.App;
import com.fenlevex.data.entity.JidParser;
import com.fenlevex.data.entity.Message2;
import com.fenlevex.data.entity.RosterUser;
import com.fenlevex.smack_messenger.SmackService;

import java.util.Date;

import org.a.a.ai;
import org.a.a.l.aa;
import org.a.a.l.n;

public class ChatStateListener implements ai {
    Context context;

    public ChatStateListener(Context context) {
        this.context = context;
    }


    @Override
    public void a(aa packet) throws org.a.a.aa {

        org.a.b.g.a.a_2 chatState = (org.a.b.g.a.a_2) packet.j("http://jabber.org/protocol/chatstates");
        // 1 while composing, 4 for any other state
        int messageType =4;
        // The composing state yields 1; active and every other state leave the default 4, so the
        // second check never changes the result.
        if(org.a.b.g.a_2.composing.equals(chatState.d())){
            messageType =1;
        }if(org.a.b.g.a_2.active.equals(chatState.d())){
            messageType =4;
        }

        Intent intent = new Intent(SmackService.GET_MESSAGE_ACTION);
        String sender = JidParser.a(((n) packet).l());
        String recipient = JidParser.a(((n) packet).k());
        ((n) packet).e();
        RosterUser senderUser = App.rosterStore.a(sender);
        RosterUser recipientUser = App.rosterStore.a(recipient);
        Message2 oneMessage = new Message2();
        oneMessage.messageDate=new Date();
        oneMessage.sender=senderUser;
        // chatId is the sender's bare id, so the state is tied to the conversation with that
        // contact rather than to this user.
        oneMessage.chatId =sender;
        oneMessage.recipient=recipientUser;
        oneMessage.recipient=recipientUser;
        oneMessage.messageType=messageType;
        intent.putExtra("oneMessage", oneMessage);

        // Always silent, unlike MessageReceiver, where silence depends on carbon direction,
        // corrections and receipts.
        intent.putExtra("isSilent", true);
        intent.putExtra(SmackService.USERNAME_KEY, JidParser.toJid(sender));
        context.sendBroadcast(intent);
    }
}
