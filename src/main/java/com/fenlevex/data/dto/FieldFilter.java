/*
 * Holds one show/hide rule as three setter-written values: a field key, a target field and the
 * list of filter keys. Only the field key and the list can be read back here; target is written by
 * setTarget and shows up only in toString.
 */
package com.fenlevex.data.dto;

import java.util.List;

/**
 * Rules of showing/hide values of field.
 */
public class FieldFilter {
    /**
     * field key
     */
    private String field;
    /**
     * Which field shows
     */
    private String target;
    /**
     * List of field values
     */
    private List<String> listOfFiltersKey;

    public void setTarget(String target) {
        this.target = target;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public List<String> getListOfFiltersKey() {
        return listOfFiltersKey;
    }

    public void setListOfFiltersKey(List<String> listOfFiltersKey) {
        this.listOfFiltersKey = listOfFiltersKey;
    }

    @Override
    public String toString() {
        // A missing list prints as the word null, so toString works before setListOfFiltersKey has
        // been called.
        if (listOfFiltersKey != null)
            return "field=" + field + "target=" + target + "listOfFiltersKey=" + listOfFiltersKey.toString();
        else
            return "field=" + field + "target=" + target + "listOfFiltersKey=null";
    }
}
