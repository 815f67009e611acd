/*
 * Creates, migrates and clears the app's local SQLite database through ORMLite, and hands out one
 * cached DAO per entity table. onCreate builds all seven tables for a fresh install; onUpgrade
 * runs a chain of migration steps chosen by the stored schema version. The DAO getters create each
 * DAO on first use and keep it in a field, and onUpgrade fetches three of them before migrating.
 * The clear methods empty tables without dropping them, and report SQL errors only by printing
 * them.
 */
package com.fenlevex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.entity.Chat;
import com.fenlevex.data.entity.Message2;
import com.fenlevex.data.entity.OfflineMessage;
import com.fenlevex.data.entity.RosterUser;
import com.fenlevex.data.notifications.NotificationSettings;
import com.fenlevex.data.translation.Translation;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class AppDatabaseHelper extends OrmLiteSqliteOpenHelper
{
    private static final String DATABASE_NAME = "com.fenlevex.smack_messenger.db";

    // constant to keep track of database version
    private static final int DATABASE_VERSION = 33;

    /**
     * Each field is null until its getter first runs; participantDao is for Message2, eventDao for
     * OfflineMessage, statusDao for NotificationSettings and cacheDao for Translation.
     */
    private Dao<Chat, String> chatDao = null;
    private Dao<RosterUser, String> userDao = null;
    private Dao<Message2, String> participantDao = null;
    private Dao<OfflineMessage, String> eventDao = null;
    private Dao<ChangeRecord, String> changeDao = null;
    private Dao<NotificationSettings, Integer> statusDao = null;
    private Dao<Translation, String> cacheDao = null;

    /**
     * The version passed here decides whether SQLiteOpenHelper calls onCreate or onUpgrade when
     * the database is first opened.
     */
    public AppDatabaseHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void close()
    {
        super.close();
        // Drops the cached chat DAO so the next getChatDao call fetches it again; the other cached
        // DAOs stay as they are.
        chatDao = null;
    }

    /**
     * Empties the messages, chats, offline messages and translations tables, leaving roster users,
     * notification settings and changes intact; if one clear throws, the tables after it are
     * skipped and the error is only printed.
     */
    public void clearChatTables()
    {
        try
        {
            TableUtils.clearTable(getConnectionSource(), Message2.class);
            TableUtils.clearTable(getConnectionSource(), Chat.class);
            TableUtils.clearTable(getConnectionSource(), OfflineMessage.class);
            TableUtils.clearTable(getConnectionSource(), Translation.class);
        }
        catch (java.sql.SQLException e)
        {
            e.printStackTrace();
        }
    }

    /** Empties the messenger tables and the changes (on logout). */
    public void clearAll()
    {
        clearChatTables();
        // clearChatTables catches its own errors, so a failure there does not stop the changes
        // table from being cleared.
        clearChanges();
    }

    public void clearChanges()
    {
        try
        {
            TableUtils.clearTable(getConnectionSource(), ChangeRecord.class);
        }
        catch (java.sql.SQLException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public ConnectionSource getConnectionSource()
    {
        return super.getConnectionSource();
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource)
    {
        try
        {
            Log.d("mylog36","onCreate TableUtils");
            // SQLiteOpenHelper runs this inside a transaction, so rethrowing unchecked aborts the
            // open and rolls back any tables already created.
            TableUtils.createTable(connectionSource, RosterUser.class);
            TableUtils.createTable(connectionSource, NotificationSettings.class);
            TableUtils.createTable(connectionSource, Message2.class);
            TableUtils.createTable(connectionSource, Chat.class);
            TableUtils.createTable(connectionSource, OfflineMessage.class);
            TableUtils.createTable(connectionSource, ChangeRecord.class);
            TableUtils.createTable(connectionSource, Translation.class);
        }
        catch (java.sql.SQLException e)
        {
            Log.e(AppDatabaseHelper.class.getName(), "Can't create database", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion)
    {
        try
        {
            // Fetched before the switch because the raw ALTER TABLE steps run through these DAOs;
            // any SQLException here or in an unwrapped step ends in the catch at the bottom.
            Dao<Chat, String> chatDao = getChatDao();
            Dao<Message2, String> participantDao = getMessageDao();
            Dao<ChangeRecord, String> changeDao = getChangeDao();

            // each step falls through to the following ones, except the full rebuild in step 5
            switch (oldVersion)
            {
                // Example: a database at version 6 runs cases 6 through 32 in order; one at
                // version 3 runs cases 3, 4 and 5, where onCreate rebuilds the schema and the
                // break ends the migration. A version matching no case, such as 0 or 33, changes
                // nothing.
                case 1:
                    TableUtils.createTable(connectionSource, OfflineMessage.class);
                case 2:
                    // Existing rows keep their data and get NULL in the new column.
                    chatDao.executeRaw("ALTER TABLE `chats` ADD COLUMN unreadCount INTEGER;");
                case 3:
                    // Dropping with ignoreErrors true means a missing table does not throw; the
                    // table comes back empty from the current Chat mapping.
                    TableUtils.dropTable(connectionSource, Chat.class, true);
                    TableUtils.createTable(connectionSource, Chat.class);
                case 4:
                    TableUtils.dropTable(connectionSource, Message2.class, true);
                    TableUtils.createTableIfNotExists(connectionSource, Message2.class);
                case 5:
                    // Rebuild path for versions 1 to 5: the four oldest tables are dropped and
                    // onCreate creates all seven from the current mappings, which is why this case
                    // breaks instead of falling into the column additions below.
                    TableUtils.dropTable(connectionSource, RosterUser.class, true);
                    TableUtils.dropTable(connectionSource, Message2.class, true);
                    TableUtils.dropTable(connectionSource, Chat.class, true);
                    TableUtils.dropTable(connectionSource, OfflineMessage.class, true);
                    onCreate(database, connectionSource);
                    break;
                case 6:
                    participantDao.executeRaw("ALTER TABLE `messages` ADD COLUMN updateType INTEGER;");
                case 7:
                    TableUtils.createTableIfNotExists(connectionSource, ChangeRecord.class);
                case 8:
                    try
                    {
                        // Wrapped so that a column that already exists, or any other failure, is
                        // printed and the later steps still run.
                        changeDao.executeRaw("ALTER TABLE `changes` ADD COLUMN fieldInfo TEXT;");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                case 9:
                    // Unlike the IfNotExists calls, createTable throws if the table is already
                    // present, which ends the upgrade through the outer catch.
                    TableUtils.createTable(connectionSource, Translation.class);
                case 10:
                case 11:
                case 12:
                    // Versions 10 to 12 share this step: the changes table is rebuilt from the
                    // current ChangeRecord mapping, discarding its rows.
                    TableUtils.dropTable(connectionSource, ChangeRecord.class, true);
                    TableUtils.createTableIfNotExists(connectionSource, ChangeRecord.class);
                case 13:
                    TableUtils.createTable(connectionSource, NotificationSettings.class);
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                    // Versions 13 to 24 pass through here, so the notification settings table is
                    // rebuilt and any stored settings are lost.
                    TableUtils.dropTable(connectionSource, NotificationSettings.class, true);
                    TableUtils.createTableIfNotExists(connectionSource, NotificationSettings.class);
                case 25:
                case 26:
                case 27:
                    TableUtils.dropTable(connectionSource, ChangeRecord.class, true);
                    TableUtils.createTableIfNotExists(connectionSource, ChangeRecord.class);
                case 28:
                    TableUtils.dropTable(connectionSource, NotificationSettings.class, true);
                    TableUtils.createTableIfNotExists(connectionSource, NotificationSettings.class);
                case 29:
                case 30:
                    // Versions 29 and 30 keep these four tables' structure but delete all their
                    // rows; every earlier version that falls through is cleared too.
                    TableUtils.clearTable(connectionSource, RosterUser.class);
                    TableUtils.clearTable(connectionSource, Message2.class);
                    TableUtils.clearTable(connectionSource, Chat.class);
                    TableUtils.clearTable(connectionSource, OfflineMessage.class);
                case 31:
                    try
                    {
                        // Both columns share one try, so if the first ALTER fails the second is
                        // skipped as well.
                        changeDao.executeRaw("ALTER TABLE `changes` ADD COLUMN statusReceived TEXT;");
                        changeDao.executeRaw("ALTER TABLE `changes` ADD COLUMN statusRead TEXT;");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                case 32:
                    try
                    {
                        // Last step on every fall-through path except the case 5 rebuild; existing
                        // rows get NULL in the new column.
                        changeDao.executeRaw("ALTER TABLE `changes` ADD COLUMN statusTransition TEXT;");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        catch (SQLException e)
        {
            // Rethrown unchecked so that a failed upgrade aborts the database open.
            Log.e(AppDatabaseHelper.class.getName(), "Can't drop databases", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Creates the DAO through ORMLite on the first call and returns the cached one afterwards; the
     * getters below follow the same pattern for their entity.
     */
    public Dao<Chat, String> getChatDao() throws SQLException
    {
        if (chatDao == null)
        {
            chatDao = getDao(Chat.class);
        }

        return chatDao;
    }

    public Dao<RosterUser, String> getUserDao() throws SQLException
    {
        if (userDao == null)
        {
            userDao = getDao(RosterUser.class);
        }

        return userDao;
    }

    public Dao<Message2, String> getMessageDao() throws SQLException
    {
        if (participantDao == null)
        {
            participantDao = getDao(Message2.class);
        }

        return participantDao;
    }

    public Dao<OfflineMessage, String> getEventDao() throws SQLException
    {
        if (eventDao == null)
        {
            eventDao = getDao(OfflineMessage.class);
        }

        return eventDao;
    }

    public Dao<ChangeRecord, String> getChangeDao() throws SQLException
    {
        if (changeDao == null)
        {
            changeDao = getDao(ChangeRecord.class);
        }

        return changeDao;
    }

    public Dao<NotificationSettings, Integer> getStatusDao() throws SQLException
    {
        if (statusDao == null)
        {
            statusDao = getDao(NotificationSettings.class);
        }

        return statusDao;
    }

    public Dao<Translation, String> getCacheDao() throws SQLException
    {
        if (cacheDao == null)
        {
            cacheDao = getDao(Translation.class);
        }

        return cacheDao;
    }
}
