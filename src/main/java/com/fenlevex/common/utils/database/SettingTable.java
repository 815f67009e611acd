/*
 * Keeps Setting rows in the AR_SETTING table, keyed by name, with both columns stored as text.
 * onUpgrade builds the table and seeds an AR_VERSION row. load fills a Setting by its name, and
 * insertSetting and updateSetting write one through ContentValues. Every call goes through
 * DbTable, so setDatabase with an open SqlDatabase must come first.
 */
package com.fenlevex.common.utils.database;

import android.content.ContentValues;

import com.fenlevex.common.utils.error.DatabaseException;

public class SettingTable extends DbTable {
    public SettingTable() {
        tableName = "AR_SETTING";
    }

    /**
     * When oldVersion is below 1 (for example 0), the table is dropped and rebuilt, losing any
     * existing rows, and AR_VERSION is seeded as "0". At version 1 or higher nothing runs.
     */
    public void onUpgrade(int oldVersion) throws DatabaseException {
        if (oldVersion < 1) {
            execSql("DROP TABLE IF EXISTS " + getTableName());
            execSql("CREATE TABLE " + getTableName() + " (name TEXT PRIMARY KEY, val TEXT)");
            
            Setting setting = new Setting();
            setting.setName("AR_VERSION");
            setting.setIntValue(0);
            insertSetting(setting);
        }
    }
    
    /**
     * Any failure, including a missing column, is reported as ERR_DATABASE_READ_SETTINGS, and the
     * original exception is dropped.
     */
    private void readSetting(Setting output, CursorReader reader) throws DatabaseException {
        try {
            output.setName(reader.getString(reader.getColumnIndex("name")));
            output.setValue(reader.getString(reader.getColumnIndex("val")));
        } catch (Exception e) {
            throw new DatabaseException(DatabaseException.ERR_DATABASE_READ_SETTINGS);
        }
    }

    /**
     * The caller sets the name beforehand. Because name is the primary key, at most one row
     * matches; when none does, ERR_DATABASE_READ_SETTINGS is thrown before any field is touched.
     */
    public void load(Setting output) throws DatabaseException {
        checkDatabase();
        check(output != null);
        CursorReader reader = database.rawQuery("SELECT name, val FROM " + getTableName()
                + " WHERE name = ? ", new String[] { output.getName() });
        try {
            if (!reader.moveNext()) {
                throw new DatabaseException(DatabaseException.ERR_DATABASE_READ_SETTINGS);
            }
            readSetting(output, reader);
        } finally {
            reader.close();
        }
    }
    
    private ContentValues toContentValues(Setting input) throws DatabaseException {
        check(input != null);
        ContentValues values = new ContentValues();
        values.put("name", input.getName());
        values.put("val", input.getValue());
        return values;
    }

    /**
     * name is the primary key, so inserting an existing name fails, and SQLiteDatabase.insert
     * reports that as -1. Use updateSetting for names already stored.
     */
    public long insertSetting(Setting input) throws DatabaseException {
        return insert(null, toContentValues(input));
    }

    /**
     * Returns the count of rows changed, which is 0 when no row has that name. Arguments are
     * evaluated left to right, so a null input fails the check in toContentValues before
     * input.getName() is reached.
     */
    public int updateSetting(Setting input) throws DatabaseException {
        return update(toContentValues(input), "name = ?", new String[] { input.getName() });
    }
}
