/*
 * Broadcast receiver that asks the fragment to update its cart badge on any intent it is
 * registered for; the intent's contents are ignored.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CartBadgeReceiver extends BroadcastReceiver {
    final InfoPageFragment fragment;

    CartBadgeReceiver(InfoPageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        fragment.updateCartBadge();
    }
}
