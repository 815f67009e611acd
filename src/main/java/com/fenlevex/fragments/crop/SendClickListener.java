/*
 * Built by EmojiPopupListener for the overlay. A tap sends editText's current text through the
 * fragment's sendListener with three null extra arguments, and only a true result clears the
 * overlay and sets the flags to (true, false).
 */
package com.fenlevex.fragments.crop;

import android.view.View;

class SendClickListener implements View.OnClickListener {

    final EmojiPopupListener popupListener;

    SendClickListener(EmojiPopupListener popupListener) {
        this.popupListener = popupListener;
    }

    @Override
    public void onClick(View v) {
        // With no sendListener the result is false, and nothing changes.
        boolean value = popupListener.fragment.sendListener != null ? popupListener.fragment.sendListener.onSend(popupListener.fragment.editText.getText().toString(),
                null, null, null) : false;
        if (value) {
            popupListener.fragment.setOverlay(false, null);
            popupListener.fragment.setOverlayFlags(true, false);
        }
    }
}
