/*
 * Calls inflateContent; updateQuery reposts it, so a burst of changes collapses into one pass.
 */
package com.fenlevex.fragments.hotellist;

class FilterRunnable implements Runnable {
    final HotelsListFragment fragment;

    FilterRunnable(HotelsListFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.inflateContent();
    }
}
