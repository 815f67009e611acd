/*
 * Base for one table inside a SqlDatabase. A subclass sets tableName, the caller attaches an open
 * database through setDatabase, and the query, insert, update and delete helpers then forward to
 * that database with the table name filled in. Each helper checks again that the database is still
 * open, so a handle closed between calls surfaces as ERR_DATABASE_NOT_OPEN.
 */
package com.fenlevex.common.utils.database;

import android.content.ContentValues;

import com.fenlevex.common.utils.error.DatabaseException;

public class DbTable {
    protected SqlDatabase database;
    protected String tableName;

    protected String getTableName() {
        return tableName;
    }

    /**
     * Refuses a null or closed database at attach time, so a table is never bound to a handle that
     * cannot run statements.
     */
    public void setDatabase(SqlDatabase db) throws DatabaseException {
        if (db == null || !db.isOpen()) {
            throw new DatabaseException(DatabaseException.ERR_DATABASE_NOT_OPEN);
        }
        this.database = db;
    }

    protected void checkDatabase() throws DatabaseException {
        if (database == null || !database.isOpen()) {
            throw new DatabaseException(DatabaseException.ERR_DATABASE_NOT_OPEN);
        }
    }

    /**
     * Lets subclasses turn a precondition, such as a non-null argument, into
     * ERR_DATABASE_CHECK_FAILED.
     */
    protected void check(boolean condition) throws DatabaseException {
        if (!condition) {
            throw new DatabaseException(DatabaseException.ERR_DATABASE_CHECK_FAILED);
        }
    }

    protected void execSql(String sql) throws DatabaseException {
        checkDatabase();
        database.execSql(sql);
    }

    /**
     * The returned reader holds an open cursor that the caller must close.
     */
    protected CursorReader query(String sql, String[] selectionArgs) throws DatabaseException {
        checkDatabase();
        check(sql != null);
        return database.rawQuery(sql, selectionArgs);
    }

    /**
     * Returns the number of rows removed. With SQLiteDatabase, a null whereClause removes every
     * row.
     */
    public int delete(String whereClause, String[] whereArgs) throws DatabaseException {
        checkDatabase();
        return database.delete(getTableName(), whereClause, whereArgs);
    }

    /**
     * Returns the new row ID, or -1 when SQLiteDatabase.insert fails. nullColumnHack names a
     * column to set to NULL so that an empty ContentValues can still insert a row.
     */
    public long insert(String nullColumnHack, ContentValues values) throws DatabaseException {
        checkDatabase();
        return database.insert(getTableName(), nullColumnHack, values);
    }

    public int update(ContentValues values, String whereClause, String[] whereArgs)
            throws DatabaseException {
        checkDatabase();
        return database.update(getTableName(), values, whereClause, whereArgs);
    }
}
