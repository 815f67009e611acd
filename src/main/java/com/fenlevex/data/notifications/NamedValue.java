/*
 * Pairs a name with a value in public fields that callers read and set directly.
 */
package com.fenlevex.data.notifications;

public class NamedValue {

    public NamedValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
    public NamedValue() { }

    public String name;
    public String value;
}
