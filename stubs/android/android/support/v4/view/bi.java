// Stand-in for the ProGuard name `bi` of android.support.v4.view.PagerAdapter (support-v4);
// its obfuscated members live in PagerAdapter.
package android.support.v4.view;

public abstract class bi extends PagerAdapter {
}
