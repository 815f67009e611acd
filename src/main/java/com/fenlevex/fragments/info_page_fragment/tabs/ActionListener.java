/*
 * Argument-less callback fired from AccommodationViewHolder.onClick.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

public interface ActionListener {
    public void onAction();
}
