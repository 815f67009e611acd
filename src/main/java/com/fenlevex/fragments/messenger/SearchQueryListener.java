/*
 * Passes search text from the messenger fragment to ChatsFragment, storing it first so later
 * roster broadcasts reapply the same filter.
 */
package com.fenlevex.fragments.messenger;

class SearchQueryListener implements TextListener {
    final ChatsFragment chatsFragment;

    SearchQueryListener(final ChatsFragment chatsFragment) {
        this.chatsFragment = chatsFragment;
    }

    @Override
    public void onQueryChanged(String query) {
        chatsFragment.query = query;
        chatsFragment.filterChats(query);
    }
}
