// Stand-in for the ProGuard name `ay` of android.support.v4.app.FragmentPagerAdapter (support-v4): a(int) = getItem.
package android.support.v4.app;

public abstract class ay extends FragmentPagerAdapter {

    public ay(FragmentManager fm) {
        super(fm);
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
