/*
 * Callback contract through which a picked Message2 chat is handed to onChatSelected.
 */
package com.fenlevex.fragments.messenger.newgroup;

import com.fenlevex.data.entity.Message2;

public interface ChatSelectListener {
    public void onChatSelected(Message2 messageChat);
}
