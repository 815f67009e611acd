package com.fenlevex.fragments.messenger;

import android.util.Log;

import com.fenlevex.smack_messenger.SmackService;

class PageMessagesFragment$16$1
  implements Runnable
{

    final PageMessagesFragment$16 outer;

    PageMessagesFragment$16$1(PageMessagesFragment$16 watcher)
    {
      outer = watcher;
    }

    public void run()
    {
          long diff = System.currentTimeMillis() - outer.lastTypedTime;
        Log.d("mylog19", (new StringBuilder()).append(" diff=").append(diff).toString());
        if(diff > 3030L)
        {
            outer.owner.active = false;
            SmackService.sendChatState(outer.owner.chat, false);
            return;
        } else
        {
            return;
        }
    }
}
