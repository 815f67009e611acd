package com.fenlevex.fragments.messenger;

import android.view.View;

class PageMessagesFragment$22 implements View.OnClickListener {
    final PageMessagesFragment owner;

    PageMessagesFragment$22(PageMessagesFragment pagemessagesfragment) {
        owner = pagemessagesfragment;
    }

    public void onClick(View view) {
        owner.sendMessage(owner.getTextOrEmpty(owner.messageInput));
        owner.messageListView.smoothScrollToPosition(owner.messageListView.getAdapter().getCount());
    }
}
