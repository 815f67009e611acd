package com.fenlevex.fragments.crop;

import android.view.View;
import android.widget.ImageButton;

import com.fenlevex.common.AppUtils;

/**
 * Switches between emoji popup and keyboard. The button shows the smile icon while the popup is
 * closed and the keyboard icon while it is open.
 */
class EmojiButtonListener implements View.OnClickListener {

    final EmojiEditFragment fragment;
    final ImageButton button;

    EmojiButtonListener(EmojiEditFragment fragment, ImageButton button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (fragment.emojiPopup.b()) {
            if (!fragment.emojiPopup.isShowing()) {

                //If keyboard is visible, simply show the emoji popup
                fragment.emojiPopup.a();
                fragment.updateEmojiIcon(button, false);
            } else {
                //else, dismiss it
                fragment.emojiPopup.dismiss();
                fragment.updateEmojiIcon(button, true);
            }
        } else {
            fragment.updateEmojiIcon(button, false);
            //If keyboard isn't open, wait for it to open to show emojiPopup.
            AppUtils.showKeyboard(fragment.getActivity(), fragment.editText);
            // EmojiPopupListener.a(int) reads this flag, opens the popup and clears the flag.
            fragment.pendingEmojiOpen = true;
        }
    }
}
