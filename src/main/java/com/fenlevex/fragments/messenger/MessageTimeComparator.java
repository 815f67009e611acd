/*
 * Orders Message2 objects by messageDate, oldest first. Both messages and their dates must be
 * non-null, or the comparison throws.
 */
package com.fenlevex.fragments.messenger;

import com.fenlevex.data.entity.Message2;

import java.util.Comparator;

class MessageTimeComparator
        implements Comparator
{

    final PageMessagesFragment owner;

    MessageTimeComparator(PageMessagesFragment pagemessagesfragment)
    {
        owner = pagemessagesfragment;
    }

    public int compare(Object obj, Object obj1)
    {
        return compareByTime((Message2)obj, (Message2)obj1);
    }

    public int compareByTime(Message2 message1, Message2 message2)
    {
        // Example: times 1000 and 2000 give -1, times 2000 and 1000 give 1, and equal times give
        // 0.
        if(message1.messageDate.getTime() < message2.messageDate.getTime())
            return -1;
        return message1.messageDate.getTime() <= message2.messageDate.getTime() ? 0 : 1;
    }
}
