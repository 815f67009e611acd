/*
 * Dispatches a KEYCODE_DEL key event to the edit fragment's messageInput whenever emojiPopup calls
 * back through a(View). The input then deletes as it would for a real delete key press.
 */
package com.fenlevex.fragments.messenger.newgroup;

import android.view.KeyEvent;
import android.view.View;

import github.ankushsachdeva.emojicon.l;

class BackspaceListener implements l
{
    final EditMessageFragment fragment;

    BackspaceListener(EditMessageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void a(View v)
    {
        KeyEvent keyEvent = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6);

        fragment.messageInput.dispatchKeyEvent(keyEvent);
    }
}
