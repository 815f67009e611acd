/*
 * Refilters the chat list on each roster-change broadcast, reusing the fragment's stored query so
 * an active search survives changes in the store.
 */
package com.fenlevex.fragments.messenger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatsReceiver extends BroadcastReceiver {
    final ChatsFragment chatsFragment;

    ChatsReceiver(final ChatsFragment chatsFragment) {
        this.chatsFragment = chatsFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        chatsFragment.filterChats(chatsFragment.query);
    }
}
