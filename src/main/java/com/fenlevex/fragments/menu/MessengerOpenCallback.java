/*
 * After activation, shows a new MessengerFragment titled with the owning listener's block title
 * and turns the loading indicator off.
 */
package com.fenlevex.fragments.menu;

import com.fenlevex.MainActivity;
import com.fenlevex.fragments.activation.ActivationCallback;
import com.fenlevex.fragments.messenger.MessengerFragment;

class MessengerOpenCallback implements ActivationCallback {
    final MessengerDialogClickListener owner;

    MessengerOpenCallback(MessengerDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onActivated() {
        MessengerFragment messengerFragment = new MessengerFragment();
        // The title is read from the owner when activation fires, not when this callback is
        // created.
        messengerFragment.setConversationTitle(owner.block.getTitle());
        MainActivity.instance.onPageShown(messengerFragment);
        MainActivity.instance.onLoadingChanged(false);
    }
}
