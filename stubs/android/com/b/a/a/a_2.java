// Stand-in for Fabric Answers under its ProGuard name (com.b.a.a = com.crashlytics.android.answers; analytics service):
// c() = getInstance (always a working instance), a(l) = logCustom (records nothing).
package com.b.a.a;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 c() {
        return INSTANCE;
    }

    public void a(l event) {
    }
}
