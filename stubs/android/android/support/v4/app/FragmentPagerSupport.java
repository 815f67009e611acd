// Part of the support-v4 stand-in: the common work of FragmentPagerAdapter / `ay` (pages kept, detached when off
// screen) and `ax` = FragmentStatePagerAdapter (pages removed when off screen): the page fragments are added into
// the ViewPager through the given FragmentManager.
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

final class FragmentPagerSupport {
    interface Items {
        Fragment item(int position);

        long itemId(int position);
    }

    private final FragmentManager mFragmentManager;
    private final boolean mKeepFragments;
    private final ArrayList<Fragment> mStateFragments = new ArrayList<Fragment>();
    private BackStackRecord mCurTransaction;
    private Fragment mCurrentPrimaryItem;

    FragmentPagerSupport(FragmentManager fm, boolean keepFragments) {
        mFragmentManager = fm;
        mKeepFragments = keepFragments;
    }

    private BackStackRecord transaction() {
        if (mCurTransaction == null) {
            mCurTransaction = (BackStackRecord) mFragmentManager.beginTransaction();
        }
        return mCurTransaction;
    }

    Object instantiateItem(ViewGroup container, int position, Items items) {
        // A pager without an id gets a generated one here. The support pager adapters throw an
        // IllegalStateException saying the ViewPager requires a view id.
        if (container.getId() == View.NO_ID) {
            container.setId(View.generateViewId());
        }
        Fragment fragment;
        if (mKeepFragments) {
            String name = "android:switcher:" + container.getId() + ":" + items.itemId(position);
            fragment = mFragmentManager.findFragmentByTag(name);
            if (fragment != null && !fragment.mAdded && fragment.mFragmentManager == mFragmentManager) {
                transaction().attach(fragment);
            } else if (fragment == null || fragment.mFragmentManager != mFragmentManager) {
                fragment = items.item(position);
                transaction().addInto(container, fragment, name);
            }
        } else {
            if (mStateFragments.size() > position && mStateFragments.get(position) != null) {
                return mStateFragments.get(position);
            }
            fragment = items.item(position);
            while (mStateFragments.size() <= position) {
                mStateFragments.add(null);
            }
            mStateFragments.set(position, fragment);
            transaction().addInto(container, fragment, null);
        }
        return fragment;
    }

    void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (mKeepFragments) {
            transaction().detach(fragment);
        } else {
            // The removed page's state is not kept. The support FragmentStatePagerAdapter saves
            // each fragment's instance state on destroy and restores it when the page is created
            // again.
            if (mStateFragments.size() > position) {
                mStateFragments.set(position, null);
            }
            transaction().remove(fragment);
        }
    }

    void setPrimaryItem(Object object) {
        mCurrentPrimaryItem = (Fragment) object;
    }

    void finishUpdate() {
        if (mCurTransaction != null) {
            BackStackRecord t = mCurTransaction;
            mCurTransaction = null;
            t.commitNow();
        }
    }

    static boolean isViewFromObject(View view, Object object) {
        return object instanceof Fragment && ((Fragment) object).getView() == view;
    }
}
