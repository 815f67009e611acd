/*
 * Wraps the dbMarkers SQLite database with open and close plus row operations on tableMarkers.
 * open() must run before any query, insert, update or delete, because db is assigned only there;
 * close() does nothing until then. MarkerInfo maps to columns as follows: image URL to data, phone
 * to img, favorite to firstPage as 1 or 0, and note to is_one_lvl. The description serves as the
 * row _id.
 */
package com.fenlevex.fragments.markers.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenlevex.fragments.markers.MarkerInfo;

public class MarkerStore {
    private final Context context;

    private SQLiteDatabase db;
    private MarkerDbHelper dbHelper;

    public MarkerStore(Context context) {
        this.context = context;
    }

    public void open() {
        dbHelper = new MarkerDbHelper(this, context, "dbMarkers", null, 1);
        db = dbHelper.getWritableDatabase();
    }

    public void close() {
        if (dbHelper != null)
            dbHelper.close();
    }

    public Cursor queryAll() {
        return db.query("tableMarkers", null, null, null, null, null, null);
    }

    public void insert(String data, String img, String title, int firstPage, String is_one_lvl) {
        ContentValues cv = new ContentValues();
        cv.put("data", data);
        cv.put("title", title);
        cv.put("img", img);
        cv.put("firstPage", firstPage);
        cv.put("is_one_lvl", is_one_lvl);
        db.insert("tableMarkers", null, cv);
    }

    public int update(MarkerInfo markerInfo) {
        ContentValues cv = new ContentValues();
        cv.put("data", markerInfo.getImageUrl());
        cv.put("title", markerInfo.getTitle());
        cv.put("img", markerInfo.getPhone());

        int value = markerInfo.isFavorite() ? 1 : 0;
        cv.put("firstPage", value);
        cv.put("is_one_lvl", markerInfo.getNote());

        String _id = markerInfo.getDescription();
        int updCount = db.update("tableMarkers", cv, "_id=?",  new String[]{_id});
        return updCount;
    }

    public Cursor queryByImage(String htmlMarerial) {
        String[] columns = new String[]{"_id", "img",
                "title", "data",
                "firstPage", "is_one_lvl"};
        // An empty string returns null instead of a cursor, so callers must check for null.
        // Matching rows come back ordered by _id.
        return !htmlMarerial.equals("") ? db.query("tableMarkers", columns, "img = ?",
                new String[]{htmlMarerial}, null, null, "_id") : null;
    }

    public void delete(int idRecord) {
        db.delete("tableMarkers", "_id = " + idRecord, null);
    }

    // the stored markers (their count is read by the info page)
    public Cursor getAdapter() {
        return queryAll();
    }

    // writes the marker over its stored row, or as a new row when it has none yet
    public void addMarker(MarkerInfo markerInfo) {
        // A null description means there is no row id, so the marker is always inserted. Otherwise
        // the update runs first, and an insert follows only when no row had that _id. For example,
        // description "7" with no row 7 adds a new row whose _id comes from autoincrement, not 7.
        if (markerInfo.getDescription() == null || update(markerInfo) == 0) {
            insert(markerInfo.getImageUrl(), markerInfo.getPhone(), markerInfo.getTitle(),
                    markerInfo.isFavorite() ? 1 : 0, markerInfo.getNote());
        }
    }
}
