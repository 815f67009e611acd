/*
 * Maps a chat row, keyed by id, with its title, last query time, unread count and foreign links to
 * its user and last message. ORMLite reloads both linked objects when a chat is read, through
 * foreignAutoRefresh. addMessage keeps no history: it only replaces the single last-message
 * reference. The short-named methods a and b work on the same state as addMessage and the unread
 * count accessors.
 */
package com.fenlevex.data.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "chats")
public class Chat {

    @DatabaseField(columnName = "id", id = true)
    public String id;

    // Title of the chat. Its name
    @DatabaseField(columnName = "field")
    public String title;

    // Time of last query with that chat.
    @DatabaseField(columnName = "lastQueryTime")
    public long lastQueryTime;

    @DatabaseField(columnName = "unreadCount")
    public int unreadCount;

    @DatabaseField(columnName = "user", foreign = true, foreignAutoRefresh = true)
    RosterUser user;

    // Last message.
    @DatabaseField(columnName = "lastMessage", foreign = true, foreignAutoRefresh = true)
    Message2 lastMessage;

    /**
     * title is stored in the column named field, not title.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public RosterUser getUser() {
        return user;
    }

    public void setUser(RosterUser user) {
        this.user = user;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Message2 getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(Message2 lastMessage) {
        this.lastMessage = lastMessage;
    }

    /**
     * Only the reference changes; unreadCount and lastQueryTime are left as they are.
     */
    public void addMessage(Message2 message) {
        this.lastMessage = message;
    }

    public void a(Message2 message) {
        addMessage(message);
    }

    public int b() {
        return unreadCount;
    }

    public void a(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public String toString() {

        String string = "";

        string += " id=" + id;
        string += " lastQueryTime=" + lastQueryTime;
        // lastMessage is printed through its own toString, so a missing last message prints as
        // null.
        string += " lastMessage=" + lastMessage;

        return string;
    }

}
