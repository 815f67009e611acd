/*
 * Fetches one page of 20 messages for the open chat from App.messageStore, starting at the given
 * offset. It then posts a MessagesShowTask to the list view to display them.
 */
package com.fenlevex.fragments.messenger;

import com.fenlevex.App;

import java.util.List;

class MessagesLoadTask
  implements Runnable
{
      final PageMessagesFragment owner;
      final int  position;
      final boolean  scrollToBottom;
    MessagesLoadTask(PageMessagesFragment pagemessagesfragment, int i, boolean flag) {
    owner = pagemessagesfragment;
    position = i;
    scrollToBottom = flag;
  }


  public void run()
  {
      final List messages = App.messageStore.getMessages(owner.chat.id, position, 20);
    if (owner.messagesAdapter != null) {
       owner.messageListView.post(new MessagesShowTask(this, messages));
    }
    // The loading flag is cleared as soon as the display is queued, not after it has run.
    owner.loading =false;
  }
}
