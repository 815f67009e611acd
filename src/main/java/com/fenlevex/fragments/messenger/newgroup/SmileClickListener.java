/*
 * Switches the smile button between the emoji popup and the keyboard. When emojiPopup.b() is true,
 * it calls a() or dismiss() depending on isShowing and flips the icon to match. When b() is false,
 * it raises the keyboard, shows the keyboard icon and sets emojiRequested, so that
 * SoftKeyboardListener calls emojiPopup.a() on its next a(int) callback.
 */
package com.fenlevex.fragments.messenger.newgroup;

import android.view.View;
import android.widget.ImageButton;

import com.fenlevex.common.AppUtils;

class SmileClickListener implements View.OnClickListener
{
    final EditMessageFragment fragment;
    final ImageButton smileButton;

    SmileClickListener(EditMessageFragment fragment, ImageButton smileButton)
    {
        this.fragment = fragment;
        this.smileButton = smileButton;
    }

    @Override
    public void onClick(View v)
    {
        if (fragment.emojiPopup.b())
        {
            if (!fragment.emojiPopup.isShowing())
            {
                fragment.emojiPopup.a();
                fragment.updateSmileIcon(this.smileButton, false);
            }
            else
            {
                fragment.emojiPopup.dismiss();
                fragment.updateSmileIcon(this.smileButton, true);
            }
        }
        else
        {
            fragment.updateSmileIcon(this.smileButton, false);
            AppUtils.showKeyboard(fragment.getActivity(), fragment.messageInput);
            fragment.emojiRequested = true;
        }
    }
}
