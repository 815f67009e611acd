/*
 * Opens one database connection and attaches a settings table and the review draft table to it. It
 * then migrates them: it reads the stored AR_VERSION setting, with 0 as the default, lets each
 * table upgrade from that version, and records version 1. Both getters return null until open has
 * succeeded.
 */
package com.fenlevex.dao.db;

import com.fenlevex.common.utils.database.Setting;
import com.fenlevex.common.utils.database.SettingTable;
import com.fenlevex.common.utils.database.SqlDatabase;
import com.fenlevex.common.utils.error.DatabaseException;

public class DbHelper {

    /**
     * Final and created once, so each open call reuses this same connection object.
     */
    protected final SqlDatabase connection = new SqlDatabase();
    private SettingTable database;
    private ReviewDraftDao reviewDraftDao;

    protected void checkOpen() throws DatabaseException {
        if (!isOpen()) {
            throw new DatabaseException(3101);
        }
    }

    public boolean isOpen() {
        return connection != null && connection.isOpen();
    }

    public void open(String databasePath, String key) throws DatabaseException {
        // A second open while connected is rejected with code 3103 instead of replacing the
        // tables.
        if (isOpen()) {
            throw new DatabaseException(3103);
        }

        connection.open(databasePath, key);
        database = new SettingTable();
        database.setDatabase(connection);
        reviewDraftDao = new ReviewDraftDao();
        reviewDraftDao.setDatabase(connection);
        initialize();
    }

    private void initialize() throws DatabaseException {
        checkOpen();
        int version = 0;
        try {
            Setting versionSetting = new Setting();
            versionSetting.setName("AR_VERSION");
            getDatabase().load(versionSetting);
            version = versionSetting.getIntValue(0);
        } catch (DatabaseException e) {
            // No stored version: keep version 0
        }

        // Both upgrades run before version 1 is written, so on the next open the stored version is
        // 1 and the draft table is not dropped again.
        getDatabase().onUpgrade(version);
        getDraftDao().migrate(version);

        Setting versionSetting = new Setting();
        versionSetting.setName("AR_VERSION");
        versionSetting.setIntValue(1);
        getDatabase().updateSetting(versionSetting);
    }

    public SettingTable getDatabase() {
        return database;
    }


    public ReviewDraftDao getDraftDao() {
        return reviewDraftDao;
    }
}
