package com.fenlevex.fragments.messenger;

import github.ankushsachdeva.emojicon.d_2;

class PageMessagesFragment$3 implements d_2 {
    final PageMessagesFragment owner;

    PageMessagesFragment$3(PageMessagesFragment pagemessagesfragment) {
        owner = pagemessagesfragment;
    }

    public void a(github.ankushsachdeva.emojicon.a.a_2 emojicon) {
        owner.messageInput.append(emojicon.a());
    }
}
