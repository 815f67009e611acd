// Stand-in for the ProGuard name `e` of android.support.multidex.MultiDexApplication (multidex): on the JVM every
// class is on one class path, so it is a plain Application.
package android.support.c;

import android.app.Application;

public class e extends Application {
}
