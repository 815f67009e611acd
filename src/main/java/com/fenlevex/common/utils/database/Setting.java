/*
 * Holds a name/value pair kept as text, with int helpers layered on the text value. getIntValue
 * falls back to a caller default when the text is not an integer. equals compares both fields, and
 * a null field matches only null.
 */
package com.fenlevex.common.utils.database;

public class Setting {
    protected String name;
    protected String value;

    public Setting() {
        name = "";
        value = "";
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * For example, "42" gives 42, while "abc", "", "4.2" or a null value all throw
     * NumberFormatException inside parseInt and give defVal.
     */
    public int getIntValue(int defVal) {
        int result = defVal;
        try {
            result = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            result = defVal;
        }
        return result;
    }

    public void setIntValue(int value) {
        this.value = Integer.toString(value);
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        if (o == this) {
            equal = true;
        } else if (o == null || o.getClass() != getClass()) {
            equal = false;
        } else {
            Setting s = (Setting) o;

            // A field matches when both sides are null or when equals holds. For example, name "a"
            // with value null against name "a" with value "x" is unequal, because the
            // null-versus-non-null clause fails.
            equal = (!(name == null && s.name != null) && (name == null || name.equals(s.name)))
                    && !(value == null && s.value != null)
                    && (value == null || value.equals(s.value));
        }
        return equal;
    }

}
