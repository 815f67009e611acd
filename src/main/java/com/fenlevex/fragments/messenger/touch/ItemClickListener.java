/*
 * Callback taking a tapped child View and the int position reported for it.
 */
package com.fenlevex.fragments.messenger.touch;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View child, int position);
}
