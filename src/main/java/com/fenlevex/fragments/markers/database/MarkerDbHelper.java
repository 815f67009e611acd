/*
 * Creates the SQLite schema for stored markers: one tableMarkers table with an autoincrement _id
 * and five value columns. onCreate runs only when the database is first created, and onUpgrade
 * leaves existing tables unchanged.
 */
package com.fenlevex.fragments.markers.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class MarkerDbHelper extends SQLiteOpenHelper {
    final MarkerStore store;

    public MarkerDbHelper(MarkerStore store, Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.store = store;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String query = "create table tableMarkers(_id integer primary key autoincrement, title text, data text, img text, firstPage integer, is_one_lvl text);";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
