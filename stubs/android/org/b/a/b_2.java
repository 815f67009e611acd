// Stand-in for Joda-Time's DateTime (ProGuard name org.b.a.b_2), on java.time: p_() = now(),
// e() = getHourOfDay, f() = getMinuteOfHour.
package org.b.a;

import java.time.ZonedDateTime;

public class b_2 {
    private final ZonedDateTime dateTime;

    private b_2(ZonedDateTime dateTime) {
        this.dateTime = dateTime;
    }

    public static b_2 p_() {
        return new b_2(ZonedDateTime.now());
    }

    public int e() {
        return dateTime.getHour();
    }

    public int f() {
        return dateTime.getMinute();
    }

    @Override
    public String toString() {
        // Unlike Joda's, this may omit seconds.
        return dateTime.toOffsetDateTime().toString();
    }
}
