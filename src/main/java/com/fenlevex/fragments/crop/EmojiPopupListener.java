/*
 * Implements the popup callbacks registered in initViews. a(int) turns the host overlay on with a
 * new SendClickListener, and it calls emojiPopup.a() if EmojiButtonListener left pendingEmojiOpen
 * set and the popup is not showing. a() turns the overlay off and dismisses a showing popup,
 * restoring the smile icon.
 */
package com.fenlevex.fragments.crop;

import android.widget.ImageButton;

class EmojiPopupListener implements github.ankushsachdeva.emojicon.m {

    final EmojiEditFragment fragment;
    final ImageButton button;

    EmojiPopupListener(EmojiEditFragment fragment, ImageButton button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void a(int width) {
        fragment.setOverlay(true, new SendClickListener(this));
        if (fragment.pendingEmojiOpen) {
            if (!fragment.emojiPopup.isShowing()) {
                fragment.emojiPopup.a();
            }
            // Cleared even when the popup was already showing, so a pending open is acted on at
            // most once.
            fragment.pendingEmojiOpen = false;
        }
    }

    @Override
    public void a() {
        fragment.setOverlay(false, null);
        if (fragment.emojiPopup.isShowing()) {
            fragment.emojiPopup.dismiss();
            fragment.updateEmojiIcon(button, true);
        }
    }
}
