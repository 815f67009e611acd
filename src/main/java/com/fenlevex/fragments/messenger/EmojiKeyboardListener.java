/*
 * Keeps the emoji popup in step with callbacks from interface m, using the owner's scrollToEnd
 * flag that SmileButtonListener sets.
 */
package com.fenlevex.fragments.messenger;

import android.widget.ImageButton;

import github.ankushsachdeva.emojicon.m;

class EmojiKeyboardListener implements m {
    final PageMessagesFragment owner;

    final ImageButton button;

    EmojiKeyboardListener(PageMessagesFragment pagemessagesfragment, ImageButton imagebutton) {
        owner = pagemessagesfragment;
        button = imagebutton;
    }

    public void a() {
        if (owner.emojiPopup.isShowing()) {
            owner.emojiPopup.dismiss();
            owner.setEmojiButtonIcon(button, true);
        }
    }

    /**
     * Acts once per scrollToEnd request: it calls emojiPopup.a() only when the popup is not
     * showing, then clears the flag so later calls do nothing.
     */
    public void a(int i) {
        if (owner.scrollToEnd) {
            if (!owner.emojiPopup.isShowing())
                owner.emojiPopup.a();
            owner.scrollToEnd = false;
        }
    }
}
