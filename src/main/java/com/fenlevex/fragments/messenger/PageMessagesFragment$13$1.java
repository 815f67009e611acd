package com.fenlevex.fragments.messenger;

import java.util.List;

class PageMessagesFragment$13$1 implements Runnable {
    final PageMessagesFragment$13 outer;
    final List messages;

    PageMessagesFragment$13$1(PageMessagesFragment$13 loader, List list) {
        outer = loader;
        messages = list;
    }

    public void run() {
        outer.owner.sortMessages(messages);
        int largestItemInd = outer.owner.messagesAdapter.addMessages(messages);
        if (outer.scrollToBottom) {
            outer.owner.messageListView.setSelection(this.outer.owner.messagesAdapter.getCount());
        } else {
            outer.owner.messageListView.setSelection(largestItemInd + 20);
        }
    }
}
