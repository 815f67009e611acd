/*
 * A no-argument action callback, kept by the block and item view holders.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

public interface BlockClickListener {
    void onAction();
}
