/*
 * Sorts a loaded page and adds it to the adapter. It then moves the list selection either to the
 * end or to just past the index that addMessages returns.
 */
package com.fenlevex.fragments.messenger;

import java.util.List;

class MessagesShowTask implements Runnable {
    final MessagesLoadTask outer;
    final List messages;

    MessagesShowTask(MessagesLoadTask loader, List list) {
        outer = loader;
        messages = list;
    }

    public void run() {
        outer.owner.sortMessages(messages);
        int largestItemInd = outer.owner.messagesAdapter.addMessages(messages);
        if (outer.scrollToBottom) {
            outer.owner.messageListView.setSelection(this.outer.owner.messagesAdapter.getCount());
        } else {
            // Example: if addMessages returns 5, the selection moves to 25, one page size past it.
            outer.owner.messageListView.setSelection(largestItemInd + 20);
        }
    }
}
