/*
 * On a dialog click, records a MessengerFragment for the block's title as the current page but
 * shows a LoginFragment first. Its callback, MessengerOpenCallback, then shows a new messenger
 * page with the same title once activation completes.
 */
package com.fenlevex.fragments.menu;

import android.content.DialogInterface;

import com.fenlevex.MainActivity;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.activation.LoginFragment;
import com.fenlevex.fragments.messenger.MessengerFragment;

final class MessengerDialogClickListener implements DialogInterface.OnClickListener {

    final InfoBlock block;

    MessengerDialogClickListener(InfoBlock block) {
        this.block = block;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MessengerFragment messengerFragment = new MessengerFragment();
        messengerFragment.setConversationTitle(block.getTitle());
        MainActivity.instance.setCurrentPage(messengerFragment);
        LoginFragment loginFragment = new LoginFragment();
        MainActivity.instance.onPageShown(loginFragment);
        // The callback reads the block through this listener, so the title used after login is the
        // one this listener was built with.
        loginFragment.setCallback(new MessengerOpenCallback(this));
    }
}
