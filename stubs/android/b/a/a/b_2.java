// Stand-in for ShortcutBadger (ProGuard name b.a.a.b_2; launcher icon badge, a device feature):
// a(Context, count) = applyCountOrThrow; keeps the count, no launcher here shows it.
package b.a.a;

import android.content.Context;

public class b_2 {
    private static volatile int badgeCount;

    public static void a(Context context, int badgeCount) throws a_2 {
        // This stub throws only for a null context; ShortcutBadger also throws when the launcher
        // has no badge support.
        if (context == null) {
            throw new a_2("No context to apply the badge count to");
        }
        b_2.badgeCount = Math.max(0, badgeCount);
    }
}
