package com.fenlevex.data;

import android.view.View;

/**
 * ItemView reports a tap through onItemUpdated; ObjectListAdapter calls onItemClicked each time it
 * binds a row.
 */
public interface ItemListener<T> {
    void onItemUpdated(int listId, int position, T item);
    void onDataChanged();
    void onItemClicked(View view, T item);

    /** The list's items changed (e.g. one left the cart). */
    default void onRefresh() {
        onDataChanged();
    }


}
