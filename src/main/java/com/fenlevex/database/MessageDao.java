package com.fenlevex.database;

import android.content.Context;

import com.fenlevex.data.entity.Chat;
import com.fenlevex.data.entity.Message2;
import com.fenlevex.data.entity.RosterUser;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.List;

public class MessageDao
{
    Dao<Message2, String> dao;
    private AppDatabaseHelper helper;

    public MessageDao(Context context)
    {
        // If fetching the DAO fails the error is only printed and dao stays null.
        try {
            helper = new DatabaseHelperProvider().getHelper(context);
            dao = helper.getMessageDao();
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Inserts or updates by id; returns null if the query fails.
     */
    public Dao.CreateOrUpdateStatus saveMessage(final Message2 message)
    {
        Dao.CreateOrUpdateStatus resStatus = null;
        try {
            resStatus = dao.createOrUpdate(message);
        } catch (SQLException e)
        {
            e.printStackTrace();
        }

        return resStatus;
    }

    /**
     * Returns the stored row when the id already exists, the new one otherwise, and null on
     * failure.
     */
    public Message2 createMessageIfAbsent(final Message2 message)
    {
        Message2 msg = null;
        try {
            msg = dao.createIfNotExists(message);
        } catch (SQLException e)
        {
            e.printStackTrace();
        }

        return msg;
    }

    /**
     * Only the text and update type are written, matched by message id; the result is always 0
     * whatever the row count.
     */
    public int updateMessage(final Message2 message)
    {
        try
        {
            UpdateBuilder<Message2, String> updateBuilder = dao.updateBuilder();
            updateBuilder.where().idEq(message.getMessageId());
            updateBuilder.updateColumnValue("messageText", message.text);
            updateBuilder.updateColumnValue("updateType", message.updateType);
            updateBuilder.update();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Newest first. pageNumber is used as a row offset as it is, so 40 skips the 40 newest rows;
     * returns null on failure.
     */
    public List<Message2> getMessages(final String with, final int pageNumber, final int perPage)
    {
        List<Message2> messages = null;
        try {
            QueryBuilder<Message2, String> builder = dao.queryBuilder();
            builder.where().eq("chatId", with);
            builder.offset((long) pageNumber);
            builder.limit((long) perPage);
            builder.orderBy("messageDate", false);
            PreparedQuery<Message2> preparedQuery = builder.prepare();

            messages = dao.query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return messages;
    }

    public Message2 getMessageById(final String messageId)
    {
        Message2 msg = null;
        try {
            msg = dao.queryForId(messageId);
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
        return msg;
    }

    public Message2 a(final String messageId)
    {
        return getMessageById(messageId);
    }

    public Dao.CreateOrUpdateStatus a(final Message2 message)
    {
        return saveMessage(message);
    }

    /** Stores an edited message. */
    public int c(final Message2 message)
    {
        return updateMessage(message);
    }

    public Dao.CreateOrUpdateStatus addMessage(final Message2 message)
    {
        return saveMessage(message);
    }

    /** The chat's latest (marker + count) messages, oldest first. */
    public List<Message2> queryAround(final int count, final int marker, final String chatId)
    {
        // E.g. marker 20 and count 30 fetch the 50 newest rows, reversed so the oldest comes
        // first.
        List<Message2> messages = getMessages(chatId, 0, marker + count);
        if (messages != null)
        {
            java.util.Collections.reverse(messages);
        }
        return messages;
    }

    /** The position of the first unread message in the history of the chat with the user, or -1. */
    public int getPendingIndex(final RosterUser user)
    {
        try {
            final Chat chat = user == null ? null : helper.getChatDao().queryForId(user.id);
            if (chat == null || chat.getUnreadCount() <= 0)
            {
                return -1;
            }
            // The chat is looked up by the user's id. E.g. 50 stored messages with 5 unread give
            // index 45; more unread than stored clamps to 0.
            long total = dao.queryBuilder().where().eq("chatId", chat.id).countOf();
            return (int) Math.max(0, total - chat.getUnreadCount());
        } catch (SQLException e)
        {
            e.printStackTrace();
            return -1;
        }
    }
}
