/*
 * The boolean result tells SendClickListener whether to clear the overlay after sending.
 */
package com.fenlevex.fragments.crop;

public interface SendListener {
    boolean onSend(String text, String s, String s1, String s2);
}
