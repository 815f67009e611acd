/*
 * Holds one row value keyed either by position (order) or by key, with optional extra text and an
 * image.
 */
package com.fenlevex.data.infoblock;

import java.io.Serializable;

public class OrderedRow implements Serializable {
    public Integer order;
    public String key;
    public String value;
    public String description;
    public String tag;
    public String text;
    public GalleryImage payload;

    public OrderedRow(Integer order, String value) {
        this.order = order;
        this.value = value;
    }

    public OrderedRow(String key, String value) {

        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        // Fields are joined without separators; e.g. order 2, value "a" and no key give
        // "--OrderedRow=[ord 2 valakeynull]--".
        String s = "";
        s += "--OrderedRow=";
        s += "[";
        s += "ord " + order;
        s += " val" + value;
        s += "key" + key;
        s += "]";
        s += "--";
        return s;
    }

}
