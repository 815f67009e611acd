/*
 * Sends the input's text, or an empty string when there is none, then smoothly scrolls the list to
 * its adapter's count.
 */
package com.fenlevex.fragments.messenger;

import android.view.View;

class SendButtonListener implements View.OnClickListener {
    final PageMessagesFragment owner;

    SendButtonListener(PageMessagesFragment pagemessagesfragment) {
        owner = pagemessagesfragment;
    }

    public void onClick(View view) {
        owner.sendMessage(owner.getTextOrEmpty(owner.messageInput));
        owner.messageListView.smoothScrollToPosition(owner.messageListView.getAdapter().getCount());
    }
}
