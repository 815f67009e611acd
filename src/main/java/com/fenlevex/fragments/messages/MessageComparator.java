/*
 * Orders ScheduledMessage objects for MessagesAdapter.setMessages. Before comparing, it replaces
 * each send date's hour and minute with those from the message's send time.
 */
package com.fenlevex.fragments.messages;

import com.fenlevex.data.changes.ScheduledMessage;

import java.util.Comparator;
import java.util.Date;

class MessageComparator implements Comparator {

    final MessagesAdapter outer;

    MessageComparator(MessagesAdapter outer) {
        this.outer = outer;
    }

    @Override
    public int compare(Object p1, Object p2) {
        return compareByTime((ScheduledMessage) p1, (ScheduledMessage) p2);
    }

    // Newest first, by send date combined with send time
    public int compareByTime(ScheduledMessage m1, ScheduledMessage m2) {
        Date date1 = m1.getSendDate();
        date1.setHours(m1.getSendTime().getHours());
        date1.setMinutes(m1.getSendTime().getMinutes());
        Date date2 = m2.getSendDate();
        date2.setHours(m2.getSendTime().getHours());
        date2.setMinutes(m2.getSendTime().getMinutes());


        // The arguments are reversed so the later moment sorts first; for example, 10:30 comes
        // before 09:15 on the same day.
        return date2.compareTo(date1);
    }
}
