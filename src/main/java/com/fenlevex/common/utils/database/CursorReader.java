/*
 * Wraps an Android Cursor so callers can step through query rows and read string columns. A
 * missing cursor or a failed read becomes a DatabaseException carrying an error code. A cursor
 * must be set first, which SqlDatabase.rawQuery does. After that, moveNext advances the row,
 * getColumnIndex and getString read from the current row, and close releases the cursor.
 */
package com.fenlevex.common.utils.database;

import android.database.Cursor;

import com.fenlevex.common.utils.error.DatabaseException;

public class CursorReader {
    protected Cursor cursor;
    protected boolean isFirst = false;

    public CursorReader() {
    }

    /**
     * Rejecting null here reports the invalid-parameter code, while the other methods report the
     * not-open code when no cursor was ever set.
     */
    public void setCursor(Cursor cursor) throws DatabaseException {
        if (cursor == null) {
            throw new DatabaseException(DatabaseException.ERR_DATABASE_INVALID_PARAMETION);
        }

        this.cursor = cursor;
    }

    /**
     * Returns false once the cursor has no further row, so callers can loop on it.
     * SettingTable.load treats a false first call as meaning no row matched.
     */
    public boolean moveNext() throws DatabaseException {// 返回boolean
        boolean result;

        if (cursor == null) {
            throw new DatabaseException(DatabaseException.ERR_DATABASE_INVALID_PARAMETION);
        }

        if (isFirst) {
            isFirst = true;
            result = cursor.moveToFirst();

        } else {
            result = cursor.moveToNext();
        }

        return result;
    }

    public int getColumnIndex(String columnName) throws DatabaseException {
        if (cursor == null) {
            throw new DatabaseException(DatabaseException.ERR_DATABASE_NOT_OPEN);
        }
        // Android's Cursor returns -1 for a column name the result does not contain, and that
        // index is then handed on to getString.
        return cursor.getColumnIndex(columnName);
    }

    public int getCount() throws DatabaseException {
        if (cursor == null) {
            throw new DatabaseException(DatabaseException.ERR_DATABASE_NOT_OPEN);
        }
        return cursor.getCount();
    }

    public String getString(int index) throws DatabaseException {
        if (cursor == null) {
            throw new DatabaseException(DatabaseException.ERR_DATABASE_NOT_OPEN);
        }
        String result = "";
        // Any exception from the cursor, such as an out-of-range column or no current row, is
        // rethrown as ERR_DATABASE_GET_STRING with the original attached.
        try {
            result = cursor.getString(index);
        } catch (Exception e) {
            throw new DatabaseException(DatabaseException.ERR_DATABASE_GET_STRING, e);
        }
        return result;
    }

    /**
     * SettingTable.load calls this in a finally block, so the cursor is released even when reading
     * a row fails.
     */
    public void close() throws DatabaseException {
        if (cursor == null) {
            throw new DatabaseException(DatabaseException.ERR_DATABASE_NOT_OPEN);
        }
        cursor.close();
    }
    
}
