package com.fenlevex.fragments.messenger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PageMessagesFragment$12 extends BroadcastReceiver {
    final PageMessagesFragment owner;

    PageMessagesFragment$12(PageMessagesFragment pagemessagesfragment) {
        owner = pagemessagesfragment;
    }

    public void onReceive(Context context, Intent intent) {
        String user = intent.getStringExtra("USER");
        if (user != null && user.equals(owner.chat.id))
            owner.updateLastSeen(true);
    }
}
