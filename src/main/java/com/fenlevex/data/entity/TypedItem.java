/*
 * Holds a persisted level and type; MenuItem2 sets type 0 and RosterUser sets type 2.
 */
package com.fenlevex.data.entity;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class TypedItem implements Serializable {
    public int getType() {
        return type;
    }

    @DatabaseField(columnName = "level")
    public int level;
    @DatabaseField(columnName = "type")
    public int type;
}
