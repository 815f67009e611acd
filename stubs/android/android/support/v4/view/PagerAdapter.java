// Stand-in for android.support.v4.view.PagerAdapter (support-v4). Carries the real names and, bridged to them,
// the ProGuard names of `bi`: b()=getCount, a(ViewGroup,int)=instantiateItem, a(ViewGroup,int,Object)=destroyItem,
// a(View,Object)=isViewFromObject, a(Object)=getItemPosition, c(int)=getPageTitle, c()=notifyDataSetChanged.
package android.support.v4.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    private final DataSetObservable mObservable = new DataSetObservable();
    private boolean mInTitle;

    public PagerAdapter() {
    }

    public int getCount() {
        return b();
    }

    /**
     * Gives 0 when neither name is overridden; in the library getCount is abstract.
     */
    public int b() {
        return 0;
    }

    public void startUpdate(ViewGroup container) {
    }

    public Object instantiateItem(ViewGroup container, int position) {
        return a(container, position);
    }

    public Object a(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        a(container, position, object);
    }

    public void a(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    public void finishUpdate(ViewGroup container) {
    }

    public boolean isViewFromObject(View view, Object object) {
        return a(view, object);
    }

    /**
     * False when neither name is overridden; in the library isViewFromObject is abstract.
     */
    public boolean a(View view, Object object) {
        return false;
    }

    public int getItemPosition(Object object) {
        return a(object);
    }

    public int a(Object object) {
        return POSITION_UNCHANGED;
    }

    public CharSequence getPageTitle(int position) {
        if (mInTitle) {
            return null;
        }
        mInTitle = true;
        try {
            return c(position);
        } finally {
            mInTitle = false;
        }
    }

    public CharSequence c(int position) {
        if (mInTitle) {
            return null;
        }
        mInTitle = true;
        try {
            return getPageTitle(position);
        } finally {
            mInTitle = false;
        }
    }

    public void notifyDataSetChanged() {
        c();
    }

    public void c() {
        mObservable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }
}
