// Stand-in for the ProGuard name `dg` of android.support.v4.view.ViewPager.OnPageChangeListener (support-v4).
package android.support.v4.view;

public interface dg extends ViewPager.OnPageChangeListener {
}
