/*
 * Receives each search query string that the messenger fragment broadcasts.
 */
package com.fenlevex.fragments.messenger;

public interface TextListener {
    public void onQueryChanged(String text);
}
