// Stand-in for BetterPickers' Utils (ProGuard name com.doomonafireball.betterpickers.l):
// a(year, month, day) = formatDisabledDayForKey, the SparseArray key of a day.
package com.doomonafireball.betterpickers;

public class l {
    public static int a(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }
}
