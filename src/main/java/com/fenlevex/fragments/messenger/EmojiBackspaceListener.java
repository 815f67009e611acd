/*
 * Acts like a backspace press on the message input by dispatching a synthetic key event to it.
 */
package com.fenlevex.fragments.messenger;

import android.view.KeyEvent;
import android.view.View;

import github.ankushsachdeva.emojicon.l;

class EmojiBackspaceListener implements l {
    final PageMessagesFragment owner;

    EmojiBackspaceListener(PageMessagesFragment pagemessagesfragment) {
        owner = pagemessagesfragment;
    }

    public void a(View view) {
        // A single ACTION_DOWN (0) with KEYCODE_DEL (67) is sent; no matching up event follows.
        KeyEvent keyevent = new KeyEvent(0L, 0L, 0, 67, 0, 0, 0, 0, 6);
        owner.messageInput.dispatchKeyEvent(keyevent);
    }
}
