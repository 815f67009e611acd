/*
 * Loads older messages when the list reaches its top. The offset passed to loadMessages is the
 * adapter's current count, and pendingIndex records that count plus the visible items.
 */
package com.fenlevex.fragments.messenger;

import android.widget.AbsListView;

class OlderMessagesScrollListener implements AbsListView.OnScrollListener {
    final PageMessagesFragment owner;

    int lastFirstVisibleItem = -1;

    OlderMessagesScrollListener(PageMessagesFragment pagemessagesfragment) {
        owner = pagemessagesfragment;
    }

    public void onScroll(AbsListView absListView, int i, int i1, int j) {
        if (lastFirstVisibleItem != i) {
            lastFirstVisibleItem = i;
            // reaching the top of the list loads older messages
            if (i1 > 0 && i == 0 && !owner.loading) {
                owner.pendingIndex = owner.messagesAdapter.getCount() + i1;
                owner.loadMessages(owner.messagesAdapter.getCount(), false);
                return;
            }
        } else {
            // A repeated call with the same first item resets the tracker to -1. The next call at
            // position 0 then counts as a change and can load again.
            owner.pendingIndex = lastFirstVisibleItem = -1;
            return;
        }
    }

    public void onScrollStateChanged(AbsListView absListView, int i) {
    }
}
