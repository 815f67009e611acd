/*
 * Handles a tap on a row of the chat list. It reads the tapped chat from the fragment's adapter
 * and asks the parent MessengerFragment to open that contact's conversation. It then clears the
 * chat's unread count and passes the new total of unread messages and pending changes on.
 */
package com.fenlevex.fragments.messenger;

import android.support.v4.app.dd;
import android.util.Log;
import android.view.View;

import com.fenlevex.App;
import com.fenlevex.data.entity.Chat;
import com.fenlevex.fragments.messenger.touch.ItemClickListener;

class ChatItemClickListener implements ItemClickListener {
    final ChatsFragment chatsFragment;

    ChatItemClickListener(final ChatsFragment chatsFragment) {
        this.chatsFragment = chatsFragment;
    }

    @Override
    public void onItemClick(final View view, final int position) {
        Chat chat = chatsFragment.adapter.getItem(position);
        // Opening, resetting and recounting happen only when the fragment sits inside a
        // MessengerFragment; the dd call at the end runs either way.
        if (chatsFragment.getParentFragment() != null && chatsFragment.getParentFragment() instanceof MessengerFragment) {
            ((MessengerFragment) chatsFragment.getParentFragment()).openConversation(chat.getUser().id);
            App.chatStore.resetUnreadCount(chat.getUser().id);
            // Zeroes the in-memory row as well, so the refreshed list shows no unread count for
            // it.
            chat.setUnreadCount(0);
            chatsFragment.adapter.refresh();
            try {
                int newMessages = App.chatStore.getUnreadCount();
                int toDelete = App.changeStore.getChanges().size();
                Log.d("mylog33", "ChatsFragmnetSmack count =" + newMessages + " changesCount=" + toDelete);
                // Example: 3 unread messages plus 2 stored changes passes 5. Any exception here is
                // only printed, so the click still finishes.
                b.a.a.b_2.a(App.getInstance2(), newMessages + toDelete);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        dd.a(chatsFragment.getActivity()).a();
    }
}
