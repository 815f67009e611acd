/*
 * When the message input is tapped while emojiPopup reports that it is showing, dismisses it and
 * restores the smile icon. When it is not showing, the tap changes nothing here.
 */
package com.fenlevex.fragments.messenger.newgroup;

import android.view.View;
import android.widget.ImageButton;

class MessageInputClickListener implements View.OnClickListener
{
    final EditMessageFragment fragment;
    final ImageButton smileButton;

    MessageInputClickListener(EditMessageFragment fragment, ImageButton smileButton)
    {
        this.fragment = fragment;
        this.smileButton = smileButton;
    }

    @Override
    public void onClick(View v)
    {
        if (fragment.emojiPopup.isShowing())
        {
            fragment.emojiPopup.dismiss();
            fragment.updateSmileIcon(smileButton, true);
        }
    }
}
