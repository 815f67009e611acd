/*
 * Maps one queued message row: its own id plus a foreign link to the stored Message2, which
 * ORMLite reloads when the row is read.
 */
package com.fenlevex.data.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "offlineMessages")
public class OfflineMessage {

    @DatabaseField(columnName = "id", id = true)
    public String id;

    /**
     * ORMLite stores only the linked message's id in this column.
     */
    @DatabaseField(columnName = "offlineMessage", foreign = true, foreignAutoRefresh = true)
    public Message2 offlineMessage;

    public Message2 getOfflineMessage() {
        return offlineMessage;
    }

    public void setOfflineMessage(Message2 offlineMessage) {
        this.offlineMessage = offlineMessage;
    }

    public void setId(String id) {
        this.id = id;
    }
}
