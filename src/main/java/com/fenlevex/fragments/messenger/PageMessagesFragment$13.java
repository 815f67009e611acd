package com.fenlevex.fragments.messenger;

import com.fenlevex.App;

import java.util.List;

class PageMessagesFragment$13
  implements Runnable
{
      final PageMessagesFragment owner;
      final int  position;
      final boolean  scrollToBottom;
    PageMessagesFragment$13(PageMessagesFragment pagemessagesfragment, int i, boolean flag) {
    owner = pagemessagesfragment;
    position = i;
    scrollToBottom = flag;
  }


  public void run()
  {
      final List messages = App.messageStore.getMessages(owner.chat.id, position, 20);
    if (owner.messagesAdapter != null) {
       owner.messageListView.post(new PageMessagesFragment$13$1(this, messages));
    }
    owner.loading =false;
  }
}
