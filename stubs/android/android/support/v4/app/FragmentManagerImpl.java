// Stand-in for support-v4's FragmentManagerImpl: attaches fragments to their host activity, creates their views
// into the container ids, runs transactions (posted on the main looper, or at once via executePendingTransactions)
// and keeps the back stack.
package android.support.v4.app;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.List;

final class FragmentManagerImpl extends aq {
    FragmentActivity mHost;
    Fragment mParent;
    int mCurState = Fragment.INITIALIZING;
    final ArrayList<Fragment> mAdded = new ArrayList<Fragment>();
    final ArrayList<Fragment> mActive = new ArrayList<Fragment>();
    final ArrayList<BackStackRecord> mBackStack = new ArrayList<BackStackRecord>();
    final ArrayList<Runnable> mPending = new ArrayList<Runnable>();
    final Handler mHandler = new Handler(Looper.getMainLooper());
    boolean mScheduled;
    boolean mExecuting;
    boolean mDestroyed;
    private final Runnable mExecCommit = new Runnable() {
        @Override
        public void run() {
            mScheduled = false;
            execPendingActions();
        }
    };

    @Override
    void attach(FragmentActivity host, Fragment parent) {
        mHost = host;
        mParent = parent;
    }

    @Override
    public FragmentTransaction beginTransaction() {
        return new BackStackRecord(this);
    }

    @Override
    public Fragment findFragmentByTag(String tag) {
        if (tag == null) {
            return null;
        }
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (tag.equals(mAdded.get(i).mTag)) {
                return mAdded.get(i);
            }
        }
        for (int i = mActive.size() - 1; i >= 0; i--) {
            if (tag.equals(mActive.get(i).mTag)) {
                return mActive.get(i);
            }
        }
        return null;
    }

    @Override
    public Fragment findFragmentById(int id) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (mAdded.get(i).mFragmentId == id) {
                return mAdded.get(i);
            }
        }
        for (int i = mActive.size() - 1; i >= 0; i--) {
            if (mActive.get(i).mFragmentId == id) {
                return mActive.get(i);
            }
        }
        return null;
    }

    @Override
    public List<Fragment> getFragments() {
        return new ArrayList<Fragment>(mAdded);
    }

    @Override
    public int getBackStackEntryCount() {
        return mBackStack.size();
    }

    // ---- scheduling ----
    int enqueue(final BackStackRecord record) {
        int index = record.mAddToBackStack ? mBackStack.size() : -1;
        enqueueAction(new Runnable() {
            @Override
            public void run() {
                execute(record);
            }
        });
        return index;
    }

    private void enqueueAction(Runnable action) {
        // Once destroyed, this manager drops every new action without a word. The support library
        // throws an IllegalStateException ("Activity has been destroyed") for an ordinary commit
        // and drops only a state-loss commit. This class also never checks whether state was
        // already saved, so no commit or pop is refused after onSaveInstanceState.
        if (mDestroyed) {
            return;
        }
        synchronized (mPending) {
            mPending.add(action);
        }
        if (!mScheduled) {
            mScheduled = true;
            mHandler.post(mExecCommit);
        }
    }

    boolean execPendingActions() {
        // A nested call just returns false here. The support library throws an
        // IllegalStateException on recursive entry and also requires the call to come from the
        // main thread.
        if (mExecuting) {
            return false;
        }
        boolean didSomething = false;
        mExecuting = true;
        try {
            while (true) {
                Runnable action;
                synchronized (mPending) {
                    if (mPending.isEmpty()) {
                        break;
                    }
                    action = mPending.remove(0);
                }
                action.run();
                didSomething = true;
            }
        } finally {
            mExecuting = false;
        }
        return didSomething;
    }

    @Override
    public boolean executePendingTransactions() {
        boolean did = execPendingActions();
        for (Fragment f : new ArrayList<Fragment>(mAdded)) {
            if (f.mChildFragmentManager != null) {
                did |= f.mChildFragmentManager.executePendingTransactions();
            }
        }
        return did;
    }

    @Override
    public void popBackStack() {
        enqueueAction(new Runnable() {
            @Override
            public void run() {
                popLast();
            }
        });
    }

    @Override
    public boolean popBackStackImmediate() {
        execPendingActions();
        return popLast();
    }

    private boolean popLast() {
        if (mBackStack.isEmpty()) {
            return false;
        }
        BackStackRecord record = mBackStack.remove(mBackStack.size() - 1);
        for (int i = record.mOps.size() - 1; i >= 0; i--) {
            BackStackRecord.Op op = record.mOps.get(i);
            switch (op.cmd) {
                case BackStackRecord.OP_ADD:
                    removeFragment(op.fragment, record.mTransition, op.popExitAnim, false);
                    break;
                case BackStackRecord.OP_REPLACE:
                    removeFragment(op.fragment, record.mTransition, op.popExitAnim, false);
                    for (Fragment old : op.removed) {
                        addFragment(old, record.mTransition, op.popEnterAnim);
                    }
                    break;
                case BackStackRecord.OP_REMOVE:
                    addFragment(op.fragment, record.mTransition, op.popEnterAnim);
                    break;
                case BackStackRecord.OP_HIDE:
                    showFragment(op.fragment);
                    break;
                case BackStackRecord.OP_SHOW:
                    hideFragment(op.fragment);
                    break;
                case BackStackRecord.OP_DETACH:
                    addFragment(op.fragment, record.mTransition, op.popEnterAnim);
                    break;
                case BackStackRecord.OP_ATTACH:
                    removeFragment(op.fragment, record.mTransition, op.popExitAnim, true);
                    break;
            }
        }
        return true;
    }

    // ---- running a transaction ----
    void execute(BackStackRecord record) {
        for (BackStackRecord.Op op : record.mOps) {
            Fragment f = op.fragment;
            switch (op.cmd) {
                case BackStackRecord.OP_ADD:
                    addFragment(f, record.mTransition, op.enterAnim);
                    break;
                case BackStackRecord.OP_REPLACE:
                    op.removed.clear();
                    for (Fragment old : new ArrayList<Fragment>(mAdded)) {
                        if (old != f && old.mContainerId == f.mContainerId) {
                            op.removed.add(old);
                            removeFragment(old, record.mTransition, op.exitAnim, record.mAddToBackStack);
                        }
                    }
                    if (!mAdded.contains(f)) {
                        addFragment(f, record.mTransition, op.enterAnim);
                    }
                    break;
                case BackStackRecord.OP_REMOVE:
                    removeFragment(f, record.mTransition, op.exitAnim, record.mAddToBackStack);
                    break;
                case BackStackRecord.OP_HIDE:
                    hideFragment(f);
                    break;
                case BackStackRecord.OP_SHOW:
                    showFragment(f);
                    break;
                case BackStackRecord.OP_DETACH:
                    removeFragment(f, record.mTransition, op.exitAnim, true);
                    break;
                case BackStackRecord.OP_ATTACH:
                    if (!mAdded.contains(f)) {
                        addFragment(f, record.mTransition, op.enterAnim);
                    }
                    break;
            }
        }
        if (record.mAddToBackStack) {
            mBackStack.add(record);
        }
    }

    private void addFragment(Fragment f, int transit, int anim) {
        if (mAdded.contains(f)) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        if (!mActive.contains(f)) {
            mActive.add(f);
        }
        mAdded.add(f);
        f.mAdded = true;
        f.mRemoving = false;
        f.mPendingEnterTransit = transit;
        f.mPendingEnterAnim = anim;
        moveFragmentToState(f, mCurState);
    }

    private void removeFragment(Fragment f, int transit, int anim, boolean keep) {
        if (!mAdded.remove(f) && !mActive.contains(f)) {
            return;
        }
        f.mAdded = false;
        f.mRemoving = true;
        f.mPendingExitTransit = transit;
        f.mPendingExitAnim = anim;
        if (keep) {
            moveFragmentToState(f, Math.min(mCurState, Fragment.CREATED));
        } else {
            moveFragmentToState(f, Fragment.INITIALIZING);
            mActive.remove(f);
        }
    }

    private void hideFragment(Fragment f) {
        if (!f.mHidden) {
            f.mHidden = true;
            if (f.mView != null) {
                f.mView.setVisibility(View.GONE);
            }
            f.onHiddenChanged(true);
        }
    }

    private void showFragment(Fragment f) {
        if (f.mHidden) {
            f.mHidden = false;
            if (f.mView != null) {
                f.mView.setVisibility(View.VISIBLE);
            }
            f.onHiddenChanged(false);
        }
    }

    // ---- lifecycle ----
    @Override
    void moveToState(int newState) {
        boolean wasUp = mCurState > Fragment.INITIALIZING;
        mCurState = newState;
        for (Fragment f : new ArrayList<Fragment>(mActive)) {
            if (f.mAdded) {
                moveFragmentToState(f, newState);
            } else if (newState < f.mState) {
                moveFragmentToState(f, newState);
            }
        }
        if (newState == Fragment.INITIALIZING && wasUp) {
            mDestroyed = true;
            synchronized (mPending) {
                mPending.clear();
            }
            mActive.clear();
            mAdded.clear();
            mBackStack.clear();
        }
        if (newState >= Fragment.ACTIVITY_CREATED) {
            execPendingActions();
        }
    }

    @Override
    void dispatchConfigurationChanged(Configuration newConfig) {
        for (Fragment f : new ArrayList<Fragment>(mAdded)) {
            f.performConfigurationChanged(newConfig);
        }
    }

    boolean dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        boolean show = false;
        for (Fragment f : new ArrayList<Fragment>(mAdded)) {
            show |= f.performCreateOptionsMenu(menu, inflater);
        }
        return show;
    }

    boolean dispatchPrepareOptionsMenu(Menu menu) {
        boolean show = false;
        for (Fragment f : new ArrayList<Fragment>(mAdded)) {
            show |= f.performPrepareOptionsMenu(menu);
        }
        return show;
    }

    boolean dispatchOptionsItemSelected(MenuItem item) {
        for (Fragment f : new ArrayList<Fragment>(mAdded)) {
            if (f.performOptionsItemSelected(item)) {
                return true;
            }
        }
        return false;
    }

    private ViewGroup findContainer(Fragment f) {
        if (f.mPresetContainer != null) {
            return f.mPresetContainer;
        }
        if (f.mContainerId == 0) {
            return null;
        }
        View v = null;
        if (mParent != null && mParent.mView != null) {
            v = mParent.mView.findViewById(f.mContainerId);
        }
        if (v == null && mHost != null) {
            v = mHost.findViewById(f.mContainerId);
        }
        if (v == null) {
            // Searching the views of the other added fragments for the container id is an extra
            // step. The support library looks only in the host activity or the parent fragment's
            // view before failing.
            for (Fragment other : mAdded) {
                if (other != f && other.mView != null) {
                    v = other.mView.findViewById(f.mContainerId);
                    if (v != null) {
                        break;
                    }
                }
            }
        }
        if (!(v instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.mContainerId)
                    + " for fragment " + f);
        }
        return (ViewGroup) v;
    }

    void moveFragmentToState(Fragment f, int newState) {
        if (f.mState < newState) {
            if (f.mState == Fragment.INITIALIZING) {
                f.mHost = mHost;
                f.mParentFragment = mParent;
                f.mFragmentManager = this;
                if (f.mChildFragmentManager != null) {
                    f.mChildFragmentManager.attach(mHost, f);
                }
                // mCalled is reset but never checked afterwards. The support library throws a
                // SuperNotCalledException when onAttach does not call through to super.
                f.mCalled = false;
                f.onAttach(mHost);
                // Creation always gets a null Bundle here. The support library passes the
                // fragment's saved state, so nothing a fragment saved is ever restored.
                f.performCreate(null);
                f.mState = Fragment.CREATED;
            }
            if (f.mState == Fragment.CREATED && newState > Fragment.CREATED) {
                ViewGroup container = findContainer(f);
                f.mContainer = container;
                View view = f.performCreateView(f.getLayoutInflater(null), container, null);
                f.mView = view;
                if (view != null) {
                    if (container != null) {
                        if (view.getParent() instanceof ViewGroup) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                        container.addView(view);
                    }
                    if (f.mHidden) {
                        view.setVisibility(View.GONE);
                    }
                    f.onViewCreated(view, null);
                    Animation anim = f.onCreateAnimation(f.mPendingEnterTransit, true, f.mPendingEnterAnim);
                    if (anim != null && container != null) {
                        view.startAnimation(anim);
                    }
                }
                f.mPendingEnterAnim = 0;
                f.performActivityCreated(null);
                f.mState = Fragment.ACTIVITY_CREATED;
            }
            if (f.mState == Fragment.ACTIVITY_CREATED && newState > Fragment.ACTIVITY_CREATED) {
                f.performStart();
                f.mState = Fragment.STARTED;
            }
            if (f.mState == Fragment.STARTED && newState > Fragment.STARTED) {
                f.performResume();
                f.mState = Fragment.RESUMED;
            }
        } else if (f.mState > newState) {
            if (f.mState == Fragment.RESUMED && newState < Fragment.RESUMED) {
                f.performPause();
                f.mState = Fragment.STARTED;
            }
            if (f.mState == Fragment.STARTED && newState < Fragment.STARTED) {
                f.performStop();
                f.mState = Fragment.ACTIVITY_CREATED;
            }
            if (f.mState == Fragment.ACTIVITY_CREATED && newState < Fragment.ACTIVITY_CREATED) {
                f.performDestroyView();
                final View view = f.mView;
                final ViewGroup container = f.mContainer;
                if (view != null && container != null) {
                    Animation anim = f.mRemoving
                            ? f.onCreateAnimation(f.mPendingExitTransit, false, f.mPendingExitAnim) : null;
                    if (anim != null && view.getWindowToken() != null) {
                        view.startAnimation(anim);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.clearAnimation();
                                container.removeView(view);
                            }
                        }, anim.computeDurationHint());
                    } else {
                        container.removeView(view);
                    }
                }
                f.mPendingExitAnim = 0;
                f.mView = null;
                f.mContainer = null;
                f.mState = Fragment.CREATED;
            }
            if (f.mState == Fragment.CREATED && newState < Fragment.CREATED) {
                f.performDestroy();
                f.onDetach();
                f.mState = Fragment.INITIALIZING;
                f.mHost = null;
                f.mParentFragment = null;
                f.mFragmentManager = null;
            }
        }
    }
}
