/*
 * Handles the done item in the edit toolbar. With a sendListener set, empty input shows the
 * warning dialog and stays on screen. Otherwise the message gets updateType 1 and the edited text
 * and is passed to onChatSelected. Without a sendListener, the tap only goes back.
 */
package com.fenlevex.fragments.messenger.newgroup;

import android.support.v7.app.s;
import android.view.MenuItem;

class MenuDoneListener implements MenuItem.OnMenuItemClickListener
{
    final s dialog;
    final EditMessageFragment fragment;

    MenuDoneListener(EditMessageFragment fragment, s dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        if( fragment.sendListener != null )
        {
            if( "".equals( fragment.getInputText() ) )
            {
                dialog.show();
                return true;
            }

            fragment.message.updateType = 1;
            fragment.message.text = fragment.getInputText();
            fragment.sendListener.onChatSelected(fragment.message);
        }

        fragment.getListener().onBack();

        return true;
    }
}
