// Stand-in for the ProGuard name `ba` of android.support.v4.app.FragmentTransaction (support-v4).
package android.support.v4.app;

public abstract class ba extends FragmentTransaction {
}
