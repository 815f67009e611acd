package com.fenlevex.database;

import android.content.Context;

import com.fenlevex.App;
import com.fenlevex.data.entity.Chat;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * chat dao
 *
 */
public class ChatDao
{
    Dao<Chat, String> dao;
    private AppDatabaseHelper helper;

    public ChatDao(Context context)
    {
        try {
            helper = new DatabaseHelperProvider().getHelper(context);
            dao = helper.getChatDao();
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    public Dao.CreateOrUpdateStatus saveChat(final Chat dialog)
    {
        Dao.CreateOrUpdateStatus result = null;
        try {
            result = dao.createOrUpdate(dialog);
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public int insertChat(final Chat dialog)
    {
        int result = 0;
        try {
            result = dao.create(dialog);
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public int updateChat(final Chat dialog)
    {
        int result = 0;
        try {
            result = dao.update(dialog);
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public void incrementUnread(final Chat chat)
    {
        try {
            final Chat currentDialog = dao.queryForId(chat.id);
            final int recentCount = currentDialog != null ? currentDialog.getUnreadCount() : 0;

            UpdateBuilder<Chat, String> updateBuilder = dao.updateBuilder();
            updateBuilder.where().idEq(chat.id);
            updateBuilder.updateColumnValue("unreadCount", recentCount + chat.getUnreadCount());
            updateBuilder.update();
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    public void resetUnread(final String chatId)
    {
        try
        {
            UpdateBuilder<Chat, String> updateBuilder = dao.updateBuilder();
            updateBuilder.where().idEq(chatId);
            updateBuilder.updateColumnValue("unreadCount", 0);
            updateBuilder.update();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    public void updateLastQuery(final Chat chat)
    {
        try
        {
            UpdateBuilder<Chat, String> updateBuilder = dao.updateBuilder();
            updateBuilder.where().idEq(chat.id);
            updateBuilder.updateColumnValue("lastQueryTime", chat.lastQueryTime);
            updateBuilder.update();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    public void updateLastMessage(final Chat dialog)
    {
        final Chat current;
        try {
            current = getChatById(dialog.id);

            UpdateBuilder<Chat, String> updateBuilder = dao.updateBuilder();
            updateBuilder.where().idEq(dialog.id);

            // only store the message if it is not older than the stored one
            boolean isLast = current == null ||
                    (current.getLastMessage() == null) ||
                    !current.getLastMessage().messageDate.after(dialog.getLastMessage().messageDate);

            if (isLast)
            {
                updateBuilder.updateColumnValue("lastMessage", dialog.getLastMessage());
                updateBuilder.updateColumnValue("lastQueryTime", dialog.lastQueryTime);
                updateBuilder.update();
            }

            dao.refresh(current);

        } catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    public List<Chat> getChatsWithMessages()
    {
        final List<Chat> result  = new ArrayList<Chat>();

        try {
            final QueryBuilder<Chat, String> builder = dao.queryBuilder();

            builder.where().isNotNull("lastMessage").and().not().idEq("" + App.getUserId2());

            final List<Chat> chats = builder.query();

            if (chats != null)
            {
                result.addAll(chats);
            }
        } catch (SQLException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public synchronized int getTotalUnread()
    {
        int res = 0;
        try
        {
            List<Chat> chats = dao.queryForAll();

            for (int j = 0; j < chats.size(); j++)
            {
                if (chats.get(j).getLastMessage() != null && !chats.get(j).id.equals("" + App.getUserId2()))
                {
                    res += chats.get(j).getUnreadCount();
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            res = 0;
        }
        return res;
    }

    public Chat getChatById(final String id)
    {
        Chat chat = null;
        try {
            chat = dao.queryForId(id);
        } catch (SQLException e)
        {
            e.printStackTrace();
        }
        return chat;
    }

    public int getUnreadCount(final String chatId)
    {
        int result = 0;
        try
        {
            final Chat chatById = dao.queryForId(chatId);
            result = chatById.getUnreadCount();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public Chat getChat(final String id)
    {
        return getChatById(id);
    }

    public Chat b(final String id)
    {
        return getChatById(id);
    }

    /** All unread messages. */
    public int b()
    {
        return getTotalUnread();
    }

    public int getUnreadCount()
    {
        return getTotalUnread();
    }

    /** Stores the chat with its last message and unread count. */
    public void a(final Chat chat)
    {
        saveChat(chat);
    }

    public void e(final Chat chat)
    {
        updateLastQuery(chat);
    }

    /** The text of the chat's last message. */
    public String getLastMessage(final String chatId)
    {
        final Chat chat = getChatById(chatId);
        if (chat == null || chat.getLastMessage() == null)
        {
            return "";
        }
        return chat.getLastMessage().text;
    }

    public List<Chat> getChats()
    {
        return getChatsWithMessages();
    }

    public void resetUnreadCount(final String chatId)
    {
        resetUnread(chatId);
    }
}
