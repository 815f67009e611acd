/*
 * Closes both input panels on a click, each check on its own. A showing emoji popup is dismissed
 * and the button icon is reset with true, and a visible attachment frame is hidden.
 */
package com.fenlevex.fragments.messenger;

import android.view.View;
import android.widget.ImageButton;

class PanelsCloseListener implements View.OnClickListener {
    final PageMessagesFragment owner;

    final ImageButton button;

    PanelsCloseListener(PageMessagesFragment pagemessagesfragment, ImageButton imagebutton) {
        owner = pagemessagesfragment;
        button = imagebutton;
    }

    public void onClick(View view) {
        if (owner.emojiPopup.isShowing()) {
            owner.emojiPopup.dismiss();
            owner.setEmojiButtonIcon(button, true);
        }
        if (owner.inputFilesFrame.getVisibility() == View.VISIBLE)
            owner.inputFilesFrame.setVisibility(View.GONE);
    }
}
