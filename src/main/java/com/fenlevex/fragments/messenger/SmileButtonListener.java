/*
 * Switches between the emoji popup and the soft keyboard on each click, keeping the button icon in
 * step.
 */
package com.fenlevex.fragments.messenger;

import android.view.View;
import android.widget.ImageButton;

import com.fenlevex.common.AppUtils;

class SmileButtonListener implements View.OnClickListener {
    final PageMessagesFragment owner;

    final ImageButton button;

    SmileButtonListener(PageMessagesFragment pagemessagesfragment, ImageButton imagebutton) {
        owner = pagemessagesfragment;
        button = imagebutton;
    }

    public void onClick(View view) {
        // When emojiPopup.b() is true, the click toggles the popup: it calls a() and sets icon
        // false if the popup is hidden, or dismisses it and sets icon true if it is showing.
        if (owner.emojiPopup.b()) {
            if (!owner.emojiPopup.isShowing()) {
                owner.emojiPopup.a();
                owner.setEmojiButtonIcon(button, false);
                return;
            } else {
                owner.emojiPopup.dismiss();
                owner.setEmojiButtonIcon(button, true);
                return;
            }
        } else {
            owner.setEmojiButtonIcon(button, false);
            owner.inputFilesFrame.setVisibility(View.GONE);
            AppUtils.showKeyboard(owner.getActivity(), owner.messageInput);
            // Otherwise the keyboard is raised and scrollToEnd is set, so EmojiKeyboardListener
            // calls emojiPopup.a() on its next a(int).
            owner.scrollToEnd = true;
            return;
        }
    }
}
