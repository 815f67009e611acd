/*
 * Forwards every click to the owner's dispatchBack and keeps no state of its own.
 */
package com.fenlevex.fragments.messenger;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final PageMessagesFragment owner;

    BackButtonListener(PageMessagesFragment pagemessagesfragment) {
        owner = pagemessagesfragment;
    }

    public void onClick(View view) {
        owner.dispatchBack();
    }
}
