/*
 * Contract for objects that rebuild their state when refresh is called.
 */
package com.fenlevex.fragments.info_page_fragment;

public interface Refreshable {
    void refresh();
}
