package com.fenlevex.fragments.messenger;

import android.view.View;

class PageMessagesFragment$2 implements View.OnClickListener {
    final PageMessagesFragment owner;

    PageMessagesFragment$2(PageMessagesFragment pagemessagesfragment) {
        owner = pagemessagesfragment;
    }

    public void onClick(View view) {
        owner.dispatchBack();
    }
}
