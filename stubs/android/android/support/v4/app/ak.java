// Stand-in for the ProGuard name `ak` of android.support.v4.app.FragmentActivity (support-v4).
package android.support.v4.app;

public class ak extends FragmentActivity {
}
