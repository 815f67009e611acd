/*
 * Carries one field option as public upper-case fields for JSON mapping: name, key, value, order
 * and icon.
 */
package com.fenlevex.data.dto;

import com.fenlevex.common.Unobfuscatable;
import com.fenlevex.data.Icon;

/**
 * Wrapper for serialize/deserialize JSON data for fields.
 */
public class Option implements Unobfuscatable {

    public String NAME;
    public String KEY;
    public String VALUE;

    /**
     * Arguments come in (key, name) order; VALUE, ORDER and ICON stay null.
     */
    public Option(String key, String name) {
        this.NAME = name;
        this.KEY = key;
    }

    public Integer ORDER;
    public Icon ICON;


    /**
     * Only NAME and ICON appear in the text.
     */
    @Override
    public String toString() {
        String string = "";
        string += " NAME=" + NAME;
        string += " ICON=" + ICON;
        return string;
    }

}
