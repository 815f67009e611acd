package com.fenlevex.fragments.messenger;

import android.view.View;

class PageMessagesFragment$21 implements View.OnClickListener {
    final PageMessagesFragment owner;

    PageMessagesFragment$21(PageMessagesFragment pagemessagesfragment) {
        owner = pagemessagesfragment;
    }

    public void onClick(View view) {
        owner.dispatchBack();
    }
}
