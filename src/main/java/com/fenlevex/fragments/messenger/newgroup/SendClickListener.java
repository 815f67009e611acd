/*
 * Handles the send button like the done item, except that it sets only message.text and leaves
 * updateType as it was. Empty input shows the dialog and stays on screen; every other case ends
 * with getListener().onBack().
 */
package com.fenlevex.fragments.messenger.newgroup;

import android.support.v7.app.s;
import android.view.View;

class SendClickListener implements View.OnClickListener
{
    final s dialog;
    final EditMessageFragment fragment;

    SendClickListener(EditMessageFragment fragment, s dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        if( fragment.sendListener != null )
        {
            if ("".equals(fragment.getInputText()))
            {
                dialog.show();
                return;
            }

            fragment.message.text = fragment.getInputText();
            fragment.sendListener.onChatSelected(fragment.message);
        }

        fragment.getListener().onBack();
    }
}
