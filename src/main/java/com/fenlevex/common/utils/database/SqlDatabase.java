/*
 * Owns a single SQLiteDatabase handle opened from a directory and a file name. Statements, row
 * edits and raw queries all pass through synchronized methods, so threads sharing one instance do
 * not interleave calls on the handle. open must succeed first; every other operation checks isOpen
 * and otherwise reports ERR_DATABASE_NOT_OPEN. Queries come back as CursorReader objects that the
 * caller must close, and DbTable subclasses reach the database only through these methods.
 */
package com.fenlevex.common.utils.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.fenlevex.common.utils.error.DatabaseException;
import com.fenlevex.common.utils.file.FileUtil;

/**
 * sqlit database util
 */
public class SqlDatabase {
    /**
     * Null until open succeeds.
     */
    protected SQLiteDatabase db;
    /**
     * Full file path, assigned only after the database has opened, so a failed open leaves the
     * previous value in place.
     */
    protected String path;
    static int counter = 0;

    public SqlDatabase() {
    }
    
    /**
     * open file 
     * @param dir 文件所在的文件夹路径（如/sdcard/Android/data）
     * @param path database name
     */
    public synchronized void open(String dir, String path) throws DatabaseException {
        // A second open on a live handle is refused. A handle that is no longer open may be
        // replaced.
        if (db != null && db.isOpen()) {
            throw new DatabaseException(DatabaseException.ERR_DATABASE_ALREADY_OPEN);
        }
        if (path == null) {
            throw new DatabaseException(DatabaseException.ERR_DATABASE_OPEN_INVALID_PARAMETION);
        }
    
        // Creates the whole directory chain when it is missing. For example, with only /sdcard
        // present, the dir /sdcard/a/b creates both a and b.
        FileUtil fileUtil = new FileUtil();
        fileUtil.setPath(dir);
        if (!fileUtil.exists2()) {
            if (!fileUtil.createDirs()) {
                throw new DatabaseException(DatabaseException.ERR_DATABASE_CREATE_DIRECTORY_FOR_OPEN_DATABASE);
            }
        }
        
        try {
            // The file is dir + "/" + path, and CREATE_IF_NECESSARY makes an empty database when
            // no file exists there. An open failure is reported without the SQLite cause.
            db = SQLiteDatabase.openDatabase(dir + "/" + path, null,
                    SQLiteDatabase.CREATE_IF_NECESSARY);
        } catch (SQLiteException e) {
            throw new DatabaseException(DatabaseException.ERR_DATABASE_OPEN_DATABASE_FIALED);
        }
        this.path = dir + "/" + path;
    }

    public synchronized boolean isOpen() {
        return db != null && db.isOpen();
    }
    

    /**
     * 执行SQL
     * @param sql
     * @throws DatabaseException
     */
    public synchronized void execSql(String sql) throws DatabaseException {
        if (!isOpen()) {
            throw new DatabaseException(DatabaseException.ERR_DATABASE_NOT_OPEN);
        }
        try {
            // Runs one statement that returns no rows. SQLite errors become ERR_DATABASE_EXEC
            // without the original exception.
            db.execSQL(sql);
        } catch (SQLiteException e) {
            throw new DatabaseException(DatabaseException.ERR_DATABASE_EXEC);
        }
    }

    public synchronized int delete(String table, String whereClause, String[] whereArgs)
            throws DatabaseException {
        if (!isOpen()) {
            throw new DatabaseException(DatabaseException.ERR_DATABASE_NOT_OPEN);
        }

        // Unlike execSql and rawQuery, this does not rewrap errors, so failures from the
        // platform's delete and update reach the caller unchanged, while insert reports failure as
        // -1.
        return db.delete(table, whereClause, whereArgs);
    }

    public synchronized long insert(String table, String nullColumnHack, ContentValues values)
            throws DatabaseException {
        if (!isOpen()) {
            throw new DatabaseException(DatabaseException.ERR_DATABASE_NOT_OPEN);
        }

        return db.insert(table, nullColumnHack, values);
    }

    public synchronized int update(String table, ContentValues values, String whereClause,
            String[] whereArgs) throws DatabaseException {
        if (!isOpen()) {
            throw new DatabaseException(DatabaseException.ERR_DATABASE_NOT_OPEN);
        }
        return db.update(table, values, whereClause, whereArgs);
    }

    /**
     * query datas
     * @param sql
     * @return CursorReader
     * @throws DatabaseException
     */
    public synchronized CursorReader rawQuery(String sql, String[] selectionArgs)
            throws DatabaseException {
        if (!isOpen()) {
            throw new DatabaseException(DatabaseException.ERR_DATABASE_NOT_OPEN);
        }
        Cursor c = null;
        try {
            // selectionArgs bind in order to the ? placeholders in sql. The reader built here owns
            // the cursor from then on.
            c = db.rawQuery(sql, selectionArgs);
            CursorReader reader = new CursorReader();
            reader.setCursor(c);
            return reader;
        } catch (SQLiteException e) {
            e.printStackTrace();
            throw new DatabaseException(DatabaseException.ERR_DATABASE_RAWQUERY);
        }
    }


}
