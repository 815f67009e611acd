/*
 * Maps a stored chat message and converts between it and XMPP message stanzas. fromPacket fills a
 * new instance from a received packet: it marks a correction of an earlier message with updateType
 * 1 and a delivery receipt with -1, and resolves sender and recipient through App.rosterStore.
 * toPacket goes the other way and always attaches a receipt extension, which is filled in only
 * when a receipt is sent. markSendSuccess and markSendingFailed reuse the delivered and pending
 * status values.
 */
package com.fenlevex.data.entity;

import com.fenlevex.App;
import com.fenlevex.smack_messenger.correction.CorrectionExtension;
import com.fenlevex.smack_messenger.receipt.ReceiptRequest;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

import org.a.a.l.n;
import org.a.a.l.q;

@DatabaseTable(tableName = "messages")
public class Message2 implements Serializable {

    @DatabaseField(columnName = "id", id = true)
    public String messageId;

    @DatabaseField(columnName = "chatId")
    public String chatId;

    @DatabaseField(columnName = "messageText")
    public String text;

    /**
     * getMessageType returns kind, which is stored in the type column; messageType is a separate
     * column.
     */
    @DatabaseField(columnName = "type")
    public int kind;

    @DatabaseField(columnName = "messageType")
    public int messageType;

    @DatabaseField(columnName = "previewImageUrl")
    private String previewImageUrl;

    @DatabaseField(columnName = "fullImageUrl")
    private String fullImageUrl;

    public int getUpdateType() {
        return updateType;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    /**
     * threadId has no DatabaseField, so it is not stored and is null after a database read.
     */
    private String threadId;

    /**
     * 0 unless fromPacket sets it: 1 for a correction, -1 for a receipt.
     */
    @DatabaseField(columnName = "updateType")
    public int updateType;

    @DatabaseField(columnName = "userFrom", foreign = true, foreignAutoRefresh = true)
    public RosterUser sender;

    @DatabaseField(columnName = "userTo", foreign = true, foreignAutoRefresh = true)
    public RosterUser recipient;

    // Status of message. Could take 3 values: pending, delivered, readed. (0,1,2)
    @DatabaseField(columnName = "status")
    public int status = 2;

    // Date & Time of message.
    @DatabaseField(columnName = "messageDate")
    public Date messageDate;

    public Message2() {
    }

    /** A message of the chat with this user, received now. */
    public Message2(String text, RosterUser chat, Date messageDate) {
        this.text = text;
        // The same user is both sender and chat key: chatId takes its id, which matches
        // RosterUser.getChatId.
        this.sender = chat;
        this.chatId = chat.id;
        this.messageDate = messageDate;
        this.messageId = org.a.a.l.a.a_2.a();
    }

    @Override
    public String toString() {

        String string = " {";

        string += "Id="+messageId;
        string += " chatId="+chatId;
        string += " messageText="+text;
        string += " previewImageUrl="+previewImageUrl+"}";

        return string;

    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public String getFullImageUrl() {
        return fullImageUrl;
    }

    public void markPending() {
        this.status = 0;
    }

    public void markDelivered() {
        this.status = 1;
    }

    public void markRead() {
        this.status = 2;
    }

    public void markSendSuccess() {
        markDelivered();
    }

    public void markSendingFailed() {
        markPending();
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String id) {
        this.messageId = id;
    }

    public int getMessageType() {
        return kind;
    }

    /**
     * Create a Message instance from a packet.
     */
    public static Message2 fromPacket(org.a.b.n.a.a_2 packet) {
        Message2 msg = new Message2();

        msg.messageDate = packet.f().d();
        n stanza = (n) packet.e();
        msg.text = stanza.e();
        msg.setMessageId(stanza.j());
        // For a correction, the id is replaced by the corrected message's id, so the result
        // carries the earlier message's id.
        if (stanza.d("replace", "urn:xmpp:message-correct:0")) {
            CorrectionExtension ce = (CorrectionExtension) stanza.c("replace", "urn:xmpp:message-correct:0");
            msg.setMessageId(ce.getReplacedId());
            msg.updateType = 1;
        }

        // This check runs after the correction check, so a packet carrying both elements ends with
        // updateType -1.
        if (stanza.d("received", "urn:xmpp:receipts")) {
            //Received receipt
            msg.updateType = -1;
        }

        // Both users are looked up in App.rosterStore by the id JidParser.extractId returns.
        msg.recipient = App.rosterStore.getUser(JidParser.extractId(stanza.k()));
        msg.sender = App.rosterStore.getUser(JidParser.extractId(stanza.l()));

        return msg;
    }

    /**
     * msg.recipient must be set, because its jid is read first; the recipient jid, message id and
     * text go into the new stanza.
     */
    public static n toPacket(Message2 msg, boolean receipt) {
        n stanza = new n();
        stanza.g(msg.recipient.jid);
        stanza.a(q.chat);
        stanza.f(msg.getMessageId());
        stanza.c(msg.text);

        ReceiptRequest receiptReq = new ReceiptRequest();
        // Without a receipt the extension is still attached, but no element name or message id is
        // set on it here.
        if (receipt) {
            receiptReq.setElementName("received");
            receiptReq.setMessageId(msg.messageId);
        }
        stanza.a(receiptReq);
        return stanza;
    }

    public void setPreviewImageUrl(String previewImageUrl) {
        this.previewImageUrl = previewImageUrl;
    }

    public void setFullImageUrl(String fullImageUrl) {
        this.fullImageUrl = fullImageUrl;
    }
}
