// Stand-in for the ProGuard name `ax` of android.support.v4.app.FragmentStatePagerAdapter (support-v4): a(int) = getItem;
// pages off screen are removed.
package android.support.v4.app;

public abstract class ax extends FragmentPagerAdapter {

    public ax(FragmentManager fm) {
        super(fm, false);
    }

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }

    public Fragment a(int position) {
        // Throws at run time; support-v4 declares getItem abstract.
        throw new UnsupportedOperationException("getItem not overridden");
    }
}
