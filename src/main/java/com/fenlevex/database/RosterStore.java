/*
 * Wraps the ORMLite DAO for RosterUser rows keyed by String id, using the helper provided for the
 * context. Each core method forwards to one DAO call, prints any failure, and returns null, 0 or
 * an empty list. The short methods at the end are aliases: getUser, a and resolveJid all call
 * getById, and addRosterUser and addUser both call createIfAbsent.
 */
package com.fenlevex.database;

import android.content.Context;

import com.fenlevex.data.entity.RosterUser;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RosterStore {

    private AppDatabaseHelper databaseManager;
    Dao<RosterUser, String> dao;

    public RosterStore(Context context) {
        // If getting the helper or the DAO throws SQLException, dao stays null and each later call
        // fails with NullPointerException, which is not caught.
        try {
            this.databaseManager = new DatabaseHelperProvider().getHelper(context);
            this.dao = this.databaseManager.getUserDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao.CreateOrUpdateStatus saveOrUpdate(RosterUser message) {
        Dao.CreateOrUpdateStatus result = null;
        try {
            // Inserts the user or updates the row with the same id; the status tells which, and
            // null means it failed.
            result = dao.createOrUpdate(message);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public RosterUser createIfAbsent(RosterUser item) {
        RosterUser result = null;
        try {
            // When a row with this id already exists, createIfNotExists returns that stored row
            // instead of inserting, so the result may differ from item; null means it failed.
            result = dao.createIfNotExists(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int updateRecord(RosterUser item) {
        int result = 0;
        try {
            // Updates the row matching item's id and returns the rows changed, 0 when none matched
            // or the update failed.
            result = dao.update(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<RosterUser> getAll() {
        List<RosterUser> result = new ArrayList<>();
        try {
            result = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public RosterUser getById(String message) {
        RosterUser result = null;
        try {
            // Catches any Exception, not only SQLException, so both a missing id and a failure
            // give null.
            result = dao.queryForId(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int refresh(RosterUser item) {
        int result = 0;
        try {
            // Reloads item's fields from its stored row in place; the count is 0 when no row
            // matched or the refresh failed.
            result = dao.refresh(item);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /** The roster user of a user id. */
    public RosterUser getUser(String userId) {
        return getById(userId);
    }

    public RosterUser a(String userId) {
        return getById(userId);
    }

    public RosterUser resolveJid(String userId) {
        return getById(userId);
    }

    public Dao.CreateOrUpdateStatus saveRosterUser(RosterUser user) {
        return saveOrUpdate(user);
    }

    public RosterUser addRosterUser(RosterUser user) {
        return createIfAbsent(user);
    }

    public RosterUser addUser(RosterUser user) {
        return createIfAbsent(user);
    }

    public List<RosterUser> getRosterUsers() {
        return getAll();
    }

    public int updateUser(RosterUser user) {
        return updateRecord(user);
    }
}
