/*
 * Calls updateLastSeen(true) when a broadcast's "USER" extra equals the open chat's id. A missing
 * extra or another user is ignored.
 */
package com.fenlevex.fragments.messenger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LastSeenReceiver extends BroadcastReceiver {
    final PageMessagesFragment owner;

    LastSeenReceiver(PageMessagesFragment pagemessagesfragment) {
        owner = pagemessagesfragment;
    }

    public void onReceive(Context context, Intent intent) {
        String user = intent.getStringExtra("USER");
        if (user != null && user.equals(owner.chat.id))
            owner.updateLastSeen(true);
    }
}
