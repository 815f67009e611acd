/*
 * Receives two callbacks registered on emojiPopup. a(int keyboardHeight) completes a pending
 * request from SmileClickListener by calling emojiPopup.a() if the popup is not showing, then
 * clears emojiRequested either way. a() dismisses a showing popup and restores the smile icon.
 */
package com.fenlevex.fragments.messenger.newgroup;

import android.widget.ImageButton;

import github.ankushsachdeva.emojicon.m;

class SoftKeyboardListener implements m
{
    final EditMessageFragment fragment;
    final ImageButton smileButton;

    SoftKeyboardListener(EditMessageFragment fragment, ImageButton smileButton)
    {
        this.fragment = fragment;
        this.smileButton = smileButton;
    }

    @Override
    public void a(int keyboardHeight)
    {
        if (fragment.emojiRequested)
        {
            if (!fragment.emojiPopup.isShowing())
            {
                fragment.emojiPopup.a();
            }
            fragment.emojiRequested = false;
        }
    }

    @Override
    public void a()
    {
        if (fragment.emojiPopup.isShowing())
        {
            fragment.emojiPopup.dismiss();
            fragment.updateSmileIcon(this.smileButton, true);
        }
    }
}
