package com.fenlevex.fragments.messenger;

import android.support.v7.widget.eo;
import android.util.Log;

class PageMessagesFragment$18
        implements eo
{

    final PageMessagesFragment owner;

    PageMessagesFragment$18(PageMessagesFragment pagemessagesfragment)
    {
        owner = pagemessagesfragment;
    }

    public boolean a(String s)
    {
        return false;
    }

    public boolean b(String s)
    {
        Log.d("belobabalog", s);
        owner.messagesAdapter.filter(s);
        return false;
    }
}
