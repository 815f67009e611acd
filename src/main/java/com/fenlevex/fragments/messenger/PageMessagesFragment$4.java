package com.fenlevex.fragments.messenger;

import android.view.KeyEvent;
import android.view.View;

import github.ankushsachdeva.emojicon.l;

class PageMessagesFragment$4 implements l {
    final PageMessagesFragment owner;

    PageMessagesFragment$4(PageMessagesFragment pagemessagesfragment) {
        owner = pagemessagesfragment;
    }

    public void a(View view) {
        KeyEvent keyevent = new KeyEvent(0L, 0L, 0, 67, 0, 0, 0, 0, 6);
        owner.messageInput.dispatchKeyEvent(keyevent);
    }
}
