/*
 * Handles one incoming message packet by building a Message2 from it. The packet is classified as
 * a plain message, a carbon copy, a correction or a delivery receipt, and the Message2 and the
 * sender's Chat are passed to App's stores. It is then broadcast, and a notification may be shown.
 * Two flags carry the decisions through the method: isCarbon selects the store-and-chat-update
 * block, and isSilentMessage suppresses the notification. If the packet requests a receipt, the
 * same Message2 is rewritten and sent back through SmackService.sendMessage after the broadcast.
 */
package com.fenlevex.smack_messenger.listeners;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.data.entity.Chat;
import com.fenlevex.data.entity.JidParser;
import com.fenlevex.data.entity.Message2;
import com.fenlevex.data.entity.RosterUser;
import com.fenlevex.smack_messenger.SmackService;
import com.fenlevex.smack_messenger.correction.CorrectionExtension;
import com.fenlevex.smack_messenger.receipts.ReceiptRequest;

import java.util.Date;

import org.a.a.ai;
import org.a.a.l.aa;
import org.a.a.l.n;
import org.a.b.f.a.d_2;
import org.a.b.f.a.e;
import org.a.b.k.a.a_2;

public class MessageReceiver  implements ai {
    Context context;

    public final int TYPE_CHAT = 1;
    public final int TYPE_GROUP_CHAT = 2;
    public final int TYPE_ERROR = 3;
    public MessageReceiver(Context context) {

        this.context=context;
    }


    @Override
    public void a(aa packet) throws org.a.a.aa {
        boolean isCarbon=false;
        boolean isSilentMessage=false;
        // TYPE_ERROR is only the starting value; every path below overwrites messageType before it
        // is stored.
        int messageType=TYPE_ERROR;
        // A carbon is accepted only when its outer from-address is empty or equals this user's id;
        // any other origin returns at once. Afterwards packet is the inner object reached through
        // carbon.e().e(), so every later read uses the forwarded message.
        if(packet.k("urn:xmpp:carbons:2")){
            String carbonOrigin = JidParser.a(((n) packet).l());
            if (carbonOrigin != null && !carbonOrigin.equals("")
                    && !carbonOrigin.equals("" + App.getUserId2())) {
                return;
            }
            d_2 carbon = (d_2) packet.j("urn:xmpp:carbons:2");
            packet= carbon.e().e();
            isCarbon=true;
            messageType=TYPE_GROUP_CHAT;
            e carbonDirection=carbon.d();
            // Copies of messages this user sent from another client are silent, so they raise no
            // notification.
            isSilentMessage =(carbonDirection.equals(e.sent));
        }else {
            // Direct messages also set isCarbon, so they too go through storage and chat update
            // below, with type 0.
            isCarbon=true;
            messageType=0;
        }
        Intent intent = new Intent(SmackService.GET_MESSAGE_ACTION);
        String sender = JidParser.a(((n) packet).l());
        String recipient = JidParser.a(((n) packet).k());
        // An empty recipient falls back to this user's own id.
        if (recipient.equals(""))
            recipient = "" + App.getUserId2();
        String text = ((n) packet).e();

        String messageId = ((n) packet).j();

        RosterUser senderUsr = App.rosterStore.a(sender);
        RosterUser senderUser=null;
        if(senderUsr != null){
            senderUser= senderUsr;
            senderUsr.d();
        }
        RosterUser recipientUser = App.rosterStore.a(recipient);
        Message2 oneMessage = new Message2();
        // The local clock is shifted by the server offset; a delay stamp below replaces this date
        // entirely.
        oneMessage.messageDate=new Date(System.currentTimeMillis()+ App.getServerGmtTime());
        oneMessage.sender=senderUser;
        oneMessage.chatId =sender;
        oneMessage.recipient=recipientUser;
        oneMessage.text=text;
        oneMessage.messageId=messageId;
        if (packet.d("delay", "urn:xmpp:delay")) {
            a_2 delay = (a_2) packet.c("delay", "urn:xmpp:delay");
            oneMessage.messageDate = delay.d();
        }

        // For a correction, the id becomes the one held by the extension, so the lookup below
        // finds the earlier message. It is silent only when it arrived as a carbon (type 2), and
        // updateType 1 routes it to case 1 of the switch.
        if(packet.d("replace", "urn:xmpp:message-correct:0")){
            CorrectionExtension correctionExtension=(CorrectionExtension) packet.c("replace", "urn:xmpp:message-correct:0");
            oneMessage.setMessageId(correctionExtension.d());
            isSilentMessage = (messageType == TYPE_GROUP_CHAT);
            // correction of an earlier message
            messageType=8;
            oneMessage.updateType=1;
            isCarbon=true;

        }
        // Checked after the correction, so a receipt overrides type, id and flags. isCarbon false
        // skips the chat update, and the Message2 that messageStore returns for the receipted id,
        // if any, is marked read and passed back.
        if (packet.d("received", "urn:xmpp:receipts")) {
            ReceiptRequest receiptRequest = (ReceiptRequest) packet.c("received", "urn:xmpp:receipts");
            Log.d("mylog15"," ELEMENT_RECEIVED="+ receiptRequest.c());
            oneMessage.messageId =receiptRequest.d();
            // delivery receipt
            messageType=3;
            isSilentMessage =true;
            isCarbon=false;
            Message2 delivered = App.messageStore.a(oneMessage.messageId);
            if (delivered != null) { delivered.markRead(); App.messageStore.a(delivered); }
        }
        oneMessage.messageType=messageType;

        // Trace for a correction: updateType is 1, so if an earlier message exists its date is
        // kept and the edit keeps its place. It is handed to messageStore.c instead of
        // messageStore.a.
        if(isCarbon){
            Message2 messageExist=App.messageStore.a(oneMessage.getMessageId());
            switch (oneMessage.updateType){
                case 1:
                    if(messageExist!=null){
                        oneMessage.messageDate=messageExist.messageDate;
                    }
                    App.messageStore.c(oneMessage);
                    break;
                default:
                    App.messageStore.a(oneMessage);
            }

            Chat hfChat= App.chatStore.b(sender);
            Log.d("mylog15", "hfChat messaged before getid="+oneMessage.getMessageId());
            Log.d("mylog15", "hfChat messaged before="+ oneMessage);
            if(hfChat!=null){
                if(oneMessage.updateType!= 1) {
                    Log.d("mylog15", "hfChat before=" + hfChat);
                    hfChat.a(oneMessage);
                    hfChat.lastQueryTime = oneMessage.messageDate.getTime();

                    // Unread grows only when the sender's chat is not open and the id was not
                    // already known, so a repeated id is not counted twice; for example, 2 becomes
                    // 3.
                    if(!App.getOpenChatId().equals(sender)&&messageExist==null){
                        int unread=hfChat.b();
                        hfChat.a(++unread);
                    }
                    App.chatStore.a(hfChat);

                    // The two counts are summed and passed on; any exception here is printed, so
                    // the roster broadcast still happens.
                    try {
                        int messageCount = App.chatStore.b();
                        int lettersCount = App.changeStore.b().size();
                        Log.d("mylog33", "MessageListener  count =" + messageCount + " changesCount=" + lettersCount);
                        b.a.a.b_2.a(App.getInstance2(), messageCount + lettersCount);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    Log.d("mylog15","hfChat after=before query"+hfChat);
                    Intent updateChatRosterIntent = new Intent(SmackService.NOTIFY_CHAT_ROSTER_CHANGE_ACTION);
                    context.sendBroadcast(updateChatRosterIntent);
                }else{
                    hfChat.lastQueryTime = oneMessage.messageDate.getTime();
                    App.chatStore.e(hfChat);
                }
            }else{
                Log.d("mylog15","hfChat=null");
            }
        }

        // Every accepted packet is broadcast, receipts included; only foreign carbons returned
        // earlier.
        intent.putExtra("oneMessage", oneMessage);
        intent.putExtra("isSilent", isSilentMessage);
        intent.putExtra(SmackService.USERNAME_KEY, JidParser.toJid(sender));
        intent.putExtra(SmackService.MESSAGE_KEY, text);
        context.sendBroadcast(intent);
        if(!isSilentMessage) {
            // Texts starting with "preview" are replaced by a fixed notification string.
            if (text != null && text.startsWith("preview")) {
                text = "Вам прислали фото";
            }

            if (!App.getOpenChatId().equals(sender)) {
                String myId = "" + App.getUserId2();
                RosterUser targetUser;
                // When the sender entry matches this user's id, the notification names the
                // recipient instead, so a user's own message never notifies about themselves.
                if (senderUser != null && myId.equals(senderUser.b()))
                    targetUser = recipientUser;
                else
                    targetUser = senderUser;
                App.showNotification(context, targetUser, text, null, null, true);
            }
        }
        // The receipt reuses oneMessage: it keeps the packet's own id, swaps sender and recipient
        // so it goes back to the origin, and sets type 3.
        if(packet.d("request", "urn:xmpp:receipts")){
            Log.d("mylog15"," ELEMENT_REQUEST="+((ReceiptRequest)packet.c("request", "urn:xmpp:receipts")).c());
            oneMessage.messageId =((n)packet).j();
            oneMessage.sender=recipientUser;
            oneMessage.recipient=senderUser;
            oneMessage.messageType=3;
            SmackService.sendMessage(oneMessage, false, true,false);
        }
    }
}
