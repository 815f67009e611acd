// Stand-in for android.support.v4.app.FragmentTransaction (support-v4), real and ProGuard member names:
// a(int,int)=setCustomAnimations, a(int,Fragment[,String])=add, a(Fragment,String)=add, a(Fragment)=remove,
// a(int)=setTransition, a(String)=addToBackStack, b(int,Fragment[,String])=replace, b()=commit,
// c()=commitAllowingStateLoss. The work is done in BackStackRecord.
package android.support.v4.app;

/**
 * The public FragmentTransaction also declares attach, detach and more. This class leaves them
 * out, and the pager code calls attach and detach on BackStackRecord directly.
 */
public abstract class FragmentTransaction {
    public static final int TRANSIT_NONE = 0;
    public static final int TRANSIT_FRAGMENT_OPEN = 1 | 0x1000;
    public static final int TRANSIT_FRAGMENT_CLOSE = 2 | 0x2000;
    public static final int TRANSIT_FRAGMENT_FADE = 3 | 0x1000;

    public abstract FragmentTransaction add(Fragment fragment, String tag);

    public abstract FragmentTransaction add(int containerViewId, Fragment fragment);

    public abstract FragmentTransaction add(int containerViewId, Fragment fragment, String tag);

    public abstract FragmentTransaction replace(int containerViewId, Fragment fragment);

    public abstract FragmentTransaction replace(int containerViewId, Fragment fragment, String tag);

    public abstract FragmentTransaction remove(Fragment fragment);

    public abstract FragmentTransaction hide(Fragment fragment);

    public abstract FragmentTransaction show(Fragment fragment);

    public abstract FragmentTransaction setCustomAnimations(int enter, int exit);

    public abstract FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit);

    public abstract FragmentTransaction setTransition(int transit);

    public abstract FragmentTransaction addToBackStack(String name);

    public abstract int commit();

    public abstract int commitAllowingStateLoss();

    public abstract void commitNow();

    public ba a(int containerViewId, Fragment fragment) {
        return (ba) add(containerViewId, fragment);
    }

    public ba a(int containerViewId, Fragment fragment, String tag) {
        return (ba) add(containerViewId, fragment, tag);
    }

    public ba a(Fragment fragment, String tag) {
        return (ba) add(fragment, tag);
    }

    public ba a(Fragment fragment) {
        return (ba) remove(fragment);
    }

    public ba a(int enter, int exit) {
        return (ba) setCustomAnimations(enter, exit);
    }

    public ba a(int transit) {
        return (ba) setTransition(transit);
    }

    public ba a(String name) {
        return (ba) addToBackStack(name);
    }

    public ba b(int containerViewId, Fragment fragment) {
        return (ba) replace(containerViewId, fragment);
    }

    public ba b(int containerViewId, Fragment fragment, String tag) {
        return (ba) replace(containerViewId, fragment, tag);
    }

    public int b() {
        return commit();
    }

    public int c() {
        return commitAllowingStateLoss();
    }
}
