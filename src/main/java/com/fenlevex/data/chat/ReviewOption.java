/*
 * Holds one selectable review option, a numeric key and its display name, filled while parsing a
 * review.
 */
package com.fenlevex.data.chat;

public class ReviewOption {
    private int key;
    private String name;

    public void setKey(int key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
