/*
 * Orders ChangeRecord lists for MessagesAdapter.setOrders by the send moment of each record's
 * popup message, newest first. Records without a message are placed after all others.
 */
package com.fenlevex.fragments.messages;

import com.fenlevex.data.changes.ChangeRecord;
import com.fenlevex.data.changes.ScheduledMessage;

import java.util.Comparator;
import java.util.Date;

class OrderComparator implements Comparator {

    final MessagesAdapter outer;

    OrderComparator(MessagesAdapter outer) {
        this.outer = outer;
    }

    @Override
    public int compare(Object p1, Object p2) {
        return compareByTime((ChangeRecord) p1, (ChangeRecord) p2);
    }

    public int compareByTime(ChangeRecord r1, ChangeRecord r2) {

        ScheduledMessage m1 = r1.getPopupMessage();
        ScheduledMessage m2 = r2.getPopupMessage();

        // When both records have a message, each send date takes the send time's hour and minute
        // and the later moment comes first; for example, 18:00 sorts before 08:00 on the same day.
        if (m1 != null && m2 != null) {
            Date date1 = m1.getSendDate();
            date1.setHours(m1.getSendTime().getHours());
            date1.setMinutes(m1.getSendTime().getMinutes());
            Date date2 = m2.getSendDate();
            date2.setHours(m2.getSendTime().getHours());
            date2.setMinutes(m2.getSendTime().getMinutes());


            return date2.compareTo(date1);
        } else if (m1 == null && m2 == null) {
            // Two records without messages count as equal.
            return 0;
        } else if (m1 == null) {
            // A missing message on the left returns 1, moving that record after one that has a
            // message.
            return 1;
        } else {
            return -1;
        }
    }
}
