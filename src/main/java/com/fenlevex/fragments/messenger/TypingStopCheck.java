/*
 * Runs about 3050 ms after a keystroke. Only if no newer keystroke came in the last 3030 ms does
 * it clear the owner's typing flag and send SmackService a stop state.
 */
package com.fenlevex.fragments.messenger;

import android.util.Log;

import com.fenlevex.smack_messenger.SmackService;

class TypingStopCheck
  implements Runnable
{

    final TypingWatcher outer;

    TypingStopCheck(TypingWatcher watcher)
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
