/*
 * Appends the text returned by the chosen emojicon's a() to the owner's message input.
 */
package com.fenlevex.fragments.messenger;

import github.ankushsachdeva.emojicon.d_2;

class EmojiInsertListener implements d_2 {
    final PageMessagesFragment owner;

    EmojiInsertListener(PageMessagesFragment pagemessagesfragment) {
        owner = pagemessagesfragment;
    }

    public void a(github.ankushsachdeva.emojicon.a.a_2 emojicon) {
        owner.messageInput.append(emojicon.a());
    }
}
