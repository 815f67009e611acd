/*
 * Sends every click straight to the owner's dispatchBack, with the same effect as
 * BackButtonListener.
 */
package com.fenlevex.fragments.messenger;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PageMessagesFragment owner;

    BackClickListener(PageMessagesFragment pagemessagesfragment) {
        owner = pagemessagesfragment;
    }

    public void onClick(View view) {
        owner.dispatchBack();
    }
}
