/*
 * Reports the user's typing state for the chat and swaps the attach and send buttons as the input
 * changes. onTextChanged sends SmackService a state only when owner.active flips. afterTextChanged
 * stamps lastTypedTime and schedules a TypingStopCheck, which turns the state off after a pause.
 */
package com.fenlevex.fragments.messenger;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenlevex.smack_messenger.SmackService;

class TypingWatcher
        implements TextWatcher
{

    Long lastTypedTime;
    final PageMessagesFragment owner;

    TypingWatcher(PageMessagesFragment pagemessagesfragment)
    {
        owner = pagemessagesfragment;
    }

    public void afterTextChanged(final Editable s)
    {
        // Each change posts its own check, and only a check that finds no later keystroke acts.
        // Example: with typing at 0 and 1000 ms, the first check at 3050 sees 2050 ms and skips,
        // and the second at 4050 sees 3050 ms and stops.
        lastTypedTime = Long.valueOf(System.currentTimeMillis());
        (new Handler()).postDelayed(new TypingStopCheck(this), 3050L);
        String text;
        if(s != null)
            text = s.toString();
        else
            text = "";
        if(text.length() > 0)
        {
            owner.attachFileButton.setVisibility(View.GONE);
            owner.sendButton.setVisibility(View.VISIBLE);
            return;
        } else
        {
            owner.attachFileButton.setVisibility(View.VISIBLE);
            owner.sendButton.setVisibility(View.GONE);
            return;
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        if(charsequence.length() > 0)
        {
            if(!owner.active)
            {
                owner.active = true;
                SmackService.sendChatState(owner.chat, true);
            }
        } else
        if(owner.active)
        {
            owner.active = false;
            SmackService.sendChatState(owner.chat, false);
            return;
        }
    }
}
