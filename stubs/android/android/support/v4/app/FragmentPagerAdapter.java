// Stand-in for android.support.v4.app.FragmentPagerAdapter (support-v4): each page is a fragment, kept (detached) off
// screen; the state-pager variant (ax) removes pages off screen.
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends android.support.v4.view.bi {
    private final FragmentPagerSupport mSupport;

    public FragmentPagerAdapter(FragmentManager fm) {
        this(fm, true);
    }

    FragmentPagerAdapter(FragmentManager fm, boolean keepPages) {
        mSupport = new FragmentPagerSupport(fm, keepPages);
    }

    public abstract Fragment getItem(int position);

    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return mSupport.instantiateItem(container, position, new FragmentPagerSupport.Items() {
            @Override
            public Fragment item(int p) {
                return getItem(p);
            }

            @Override
            public long itemId(int p) {
                return getItemId(p);
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mSupport.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The new primary page is only recorded. The support adapters also set menu visibility and
        // the user-visible hint on the old and the new primary fragment.
        mSupport.setPrimaryItem(object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        mSupport.finishUpdate();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return FragmentPagerSupport.isViewFromObject(view, object);
    }
}
