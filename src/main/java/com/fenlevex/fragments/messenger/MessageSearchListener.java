/*
 * Filters the message list as search text arrives. b(String) logs the text and passes it to the
 * adapter's filter, while a(String) ignores its input; both return false.
 */
package com.fenlevex.fragments.messenger;

import android.support.v7.widget.eo;
import android.util.Log;

class MessageSearchListener
        implements eo
{

    final PageMessagesFragment owner;

    MessageSearchListener(PageMessagesFragment pagemessagesfragment)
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
