/*
 * Reloads the messages by calling the fragment's inflateContent each time the registered broadcast
 * arrives.
 */
package com.fenlevex.fragments.messages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpdateReceiver extends BroadcastReceiver {

    final MessagesFragment fragment;

    UpdateReceiver(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.inflateContent();
    }
}
