/*
 * Holds one option value: an integer key, a single value, an optional list of values, and a label
 * with three integers. The same four fields are also read through the date-named getters at the
 * end.
 */
package com.fenlevex.data.dto;

import java.util.ArrayList;

/**
 * Wrapper of field value
 */
public class KeyValueEntry{
    public int rank;
    public int depth;
    public int position;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String label;
    public Integer key;
    public String value;
    public ArrayList<String> manyValues;

    /**
     * Sets only key, value and manyValues; rank, depth and position start at 0 and label at null
     * until their setters or public fields are written.
     */
    public KeyValueEntry(Integer key, String value, ArrayList<String> manyValues) {
        this.key = key;
        this.value = value;
        this.manyValues = manyValues;
    }

    @Override
    public String toString() {
        String string = "Integer key " + key + " String value " + value;
        // The constructor accepts a null list, so it is printed as null here rather than
        // dereferenced.
        if (manyValues !=null) {
            string += " ManyValue " + manyValues.toString();
        } else {
            string += " ManyValue = null";
        }
        return string;
    }

    /** A date option: its day (rank), month (depth), year (position) and mode (label, e.g. "open"). */
    public int getDay() {
        return rank;
    }

    public int getMonth() {
        return depth;
    }

    public int getYear() {
        return position;
    }

    public String getMode() {
        return label;
    }
}
