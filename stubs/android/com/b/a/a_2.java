// Stand-in for Crashlytics under its ProGuard name (com.b.a = com.crashlytics.android; crash-reporting service):
// a(Throwable) = logException, reports nothing.
package com.b.a;

public class a_2 {
    public static void a(Throwable throwable) {
    }
}
