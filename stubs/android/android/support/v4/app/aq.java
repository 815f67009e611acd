// Stand-in for the ProGuard name `aq` of android.support.v4.app.FragmentManager (support-v4).
package android.support.v4.app;

public abstract class aq extends FragmentManager {
}
