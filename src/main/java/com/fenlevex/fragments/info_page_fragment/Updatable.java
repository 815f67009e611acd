/*
 * Contract for objects that refresh their content when update is called.
 */
package com.fenlevex.fragments.info_page_fragment;

public interface Updatable {
    void update();
}
