// Stand-in for support-v4's BackStackRecord: the recorded operations of one FragmentTransaction.
package android.support.v4.app;

import android.view.ViewGroup;

import java.util.ArrayList;

final class BackStackRecord extends ba {
    static final int OP_ADD = 1, OP_REPLACE = 2, OP_REMOVE = 3, OP_HIDE = 4, OP_SHOW = 5, OP_DETACH = 6, OP_ATTACH = 7;

    static final class Op {
        int cmd;
        Fragment fragment;
        int enterAnim, exitAnim, popEnterAnim, popExitAnim;
        final ArrayList<Fragment> removed = new ArrayList<Fragment>();
    }

    final FragmentManagerImpl mManager;
    final ArrayList<Op> mOps = new ArrayList<Op>();
    int mEnterAnim, mExitAnim, mPopEnterAnim, mPopExitAnim;
    int mTransition;
    boolean mAddToBackStack;
    String mName;
    boolean mCommitted;

    BackStackRecord(FragmentManagerImpl manager) {
        mManager = manager;
    }

    private void addOp(int cmd, Fragment fragment) {
        Op op = new Op();
        op.cmd = cmd;
        op.fragment = fragment;
        op.enterAnim = mEnterAnim;
        op.exitAnim = mExitAnim;
        op.popEnterAnim = mPopEnterAnim;
        op.popExitAnim = mPopExitAnim;
        mOps.add(op);
    }

    private void doAddOp(int containerViewId, Fragment fragment, String tag, int cmd) {
        if (tag != null) {
            if (fragment.mTag != null && !tag.equals(fragment.mTag)) {
                throw new IllegalStateException("Can't change tag of fragment " + fragment);
            }
            fragment.mTag = tag;
        }
        // No check that the fragment already sits in another container; the library throws
        // IllegalStateException when a fragment with a different non-zero id is added again.
        if (containerViewId != 0) {
            fragment.mContainerId = fragment.mFragmentId = containerViewId;
        }
        addOp(cmd, fragment);
    }

    /** Adds a fragment into a given container view (used by the pager adapters). */
    BackStackRecord addInto(ViewGroup container, Fragment fragment, String tag) {
        fragment.mPresetContainer = container;
        doAddOp(container.getId(), fragment, tag, OP_ADD);
        return this;
    }

    BackStackRecord detach(Fragment fragment) {
        addOp(OP_DETACH, fragment);
        return this;
    }

    BackStackRecord attach(Fragment fragment) {
        addOp(OP_ATTACH, fragment);
        return this;
    }

    @Override
    public FragmentTransaction add(Fragment fragment, String tag) {
        doAddOp(0, fragment, tag, OP_ADD);
        return this;
    }

    @Override
    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        doAddOp(containerViewId, fragment, null, OP_ADD);
        return this;
    }

    @Override
    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        doAddOp(containerViewId, fragment, tag, OP_ADD);
        return this;
    }

    @Override
    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    @Override
    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        if (containerViewId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        doAddOp(containerViewId, fragment, tag, OP_REPLACE);
        return this;
    }

    @Override
    public FragmentTransaction remove(Fragment fragment) {
        addOp(OP_REMOVE, fragment);
        return this;
    }

    @Override
    public FragmentTransaction hide(Fragment fragment) {
        addOp(OP_HIDE, fragment);
        return this;
    }

    @Override
    public FragmentTransaction show(Fragment fragment) {
        addOp(OP_SHOW, fragment);
        return this;
    }

    @Override
    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        return setCustomAnimations(enter, exit, 0, 0);
    }

    @Override
    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        mEnterAnim = enter;
        mExitAnim = exit;
        mPopEnterAnim = popEnter;
        mPopExitAnim = popExit;
        return this;
    }

    @Override
    public FragmentTransaction setTransition(int transit) {
        mTransition = transit;
        return this;
    }

    @Override
    public FragmentTransaction addToBackStack(String name) {
        mAddToBackStack = true;
        mName = name;
        return this;
    }

    @Override
    public int commit() {
        return commitInternal();
    }

    @Override
    public int commitAllowingStateLoss() {
        return commitInternal();
    }

    @Override
    public void commitNow() {
        // A transaction marked by addToBackStack is not refused here, though the library's
        // commitNow() throws for it.
        if (mCommitted) {
            throw new IllegalStateException("commit already called");
        }
        mCommitted = true;
        mManager.execute(this);
    }

    private int commitInternal() {
        if (mCommitted) {
            throw new IllegalStateException("commit already called");
        }
        mCommitted = true;
        return mManager.enqueue(this);
    }
}
