/*
 * Registered on emojiPopup by EmojiEditFragment.initViews; each call to a sends editText one
 * synthetic delete key event, so the deletion goes through the field's own key handling.
 */
package com.fenlevex.fragments.crop;

import android.view.KeyEvent;
import android.view.View;

class BackspaceListener implements github.ankushsachdeva.emojicon.l {

    final EmojiEditFragment fragment;

    BackspaceListener(EmojiEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(View v) {
        // simulated soft-keyboard delete key press
        KeyEvent event = new KeyEvent(0, 0, 0, 67, 0, 0, 0, 0, 6);
        fragment.editText.dispatchKeyEvent(event);
    }
}
