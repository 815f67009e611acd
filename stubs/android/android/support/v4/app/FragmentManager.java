// Stand-in for android.support.v4.app.FragmentManager (support-v4), real and ProGuard member names:
// a()=beginTransaction, a(String)=findFragmentByTag, b()=executePendingTransactions, c()=popBackStack,
// d()=popBackStackImmediate, e()=getBackStackEntryCount, f()=getFragments. The work is done in FragmentManagerImpl.
package android.support.v4.app;

import android.content.res.Configuration;

import java.util.List;

/**
 * The public FragmentManager also declares back stack change listeners and popBackStack overloads
 * taking a name or id with flags. This class has only the members below.
 */
public abstract class FragmentManager {

    public abstract FragmentTransaction beginTransaction();

    public abstract Fragment findFragmentByTag(String tag);

    public abstract Fragment findFragmentById(int id);

    public abstract boolean executePendingTransactions();

    public abstract void popBackStack();

    public abstract boolean popBackStackImmediate();

    public abstract int getBackStackEntryCount();

    public abstract List<Fragment> getFragments();

    public ba a() {
        return (ba) beginTransaction();
    }

    public Fragment a(String tag) {
        return findFragmentByTag(tag);
    }

    public boolean b() {
        return executePendingTransactions();
    }

    public void c() {
        popBackStack();
    }

    public boolean d() {
        return popBackStackImmediate();
    }

    public int e() {
        return getBackStackEntryCount();
    }

    public List<Fragment> f() {
        return getFragments();
    }

    // internal hooks, implemented by FragmentManagerImpl
    abstract void attach(FragmentActivity host, Fragment parent);

    abstract void moveToState(int newState);

    abstract void dispatchConfigurationChanged(Configuration newConfig);
}
