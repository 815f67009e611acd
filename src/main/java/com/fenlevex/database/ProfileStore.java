/*
 * Wraps the ORMLite DAO for OfflineMessage rows, which are keyed by String id and obtained from
 * the app's database helper. Every operation catches SQLException, prints it, and returns null, 0
 * or an empty list instead. The three methods at the end are aliases of the core operations.
 */
package com.fenlevex.database;

import android.content.Context;

import com.fenlevex.data.entity.OfflineMessage;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ProfileStore {

    private AppDatabaseHelper databaseManager;
    Dao<OfflineMessage, String> dao;

    public ProfileStore(Context context) {
        // If getting the helper or the DAO throws SQLException, dao stays null and each later call
        // fails with NullPointerException, which is not caught.
        try {
            this.databaseManager = new DatabaseHelperProvider().getHelper(context);
            this.dao = this.databaseManager.getEventDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao.CreateOrUpdateStatus saveOrUpdate(OfflineMessage message) {
        Dao.CreateOrUpdateStatus result = null;
        try {
            // createOrUpdate inserts the message or updates the row with the same id, and the
            // returned status reports which happened; null means it failed.
            result = dao.createOrUpdate(message);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int deleteById(String message) {
        int result = 0;
        try {
            // The argument is the row id; returns the number of rows deleted, 0 when none matched
            // or it failed.
            result = dao.deleteById(message);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<OfflineMessage> getAll() {
        List<OfflineMessage> result = new ArrayList<>();
        try {
            // An empty list means either no stored messages or a failed query.
            result = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public Dao.CreateOrUpdateStatus addOfflineMessage(OfflineMessage message) {
        return saveOrUpdate(message);
    }

    public List<OfflineMessage> getOfflineMessages() {
        return getAll();
    }

    public int removeOfflineMessage(String id) {
        return deleteById(id);
    }
}
