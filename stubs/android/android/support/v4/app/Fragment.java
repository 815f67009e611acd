// Stand-in for android.support.v4.app.Fragment (support-v4): a fragment hosted by a FragmentActivity,
// driven through its lifecycle by FragmentManager.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public class Fragment {
    static final int INITIALIZING = 0, CREATED = 1, ACTIVITY_CREATED = 2, STARTED = 3, RESUMED = 4;

    int mState = INITIALIZING;
    FragmentActivity mHost;
    FragmentManager mFragmentManager;
    FragmentManager mChildFragmentManager;
    Fragment mParentFragment;
    Bundle mArguments;
    String mTag;
    int mFragmentId;
    int mContainerId;
    ViewGroup mContainer;
    ViewGroup mPresetContainer;
    int mPendingEnterTransit, mPendingEnterAnim, mPendingExitTransit, mPendingExitAnim;
    View mView;
    boolean mAdded;
    boolean mRemoving;
    boolean mHidden;
    boolean mCalled;
    boolean mHasMenu;
    boolean mMenuVisible = true;

    public Fragment() {
    }

    // ---- identity / host ----
    public final ak getActivity() {
        return mHost instanceof ak ? (ak) mHost : null;
    }

    public final Object getHost() {
        return mHost;
    }

    public Context getContext() {
        return mHost;
    }

    public final Resources getResources() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        return mHost.getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle args) {
        if (mState > INITIALIZING) {
            throw new IllegalStateException("Fragment already active");
        }
        mArguments = args;
    }

    public final Fragment getParentFragment() {
        return mParentFragment;
    }

    public final aq getFragmentManager() {
        return (aq) mFragmentManager;
    }

    public final aq getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManagerImpl();
            mChildFragmentManager.attach(mHost, this);
            mChildFragmentManager.moveToState(Math.min(mState, mView == null && mState > CREATED ? CREATED : mState));
        }
        return (aq) mChildFragmentManager;
    }

    public final String getTag() {
        return mTag;
    }

    public final int getId() {
        return mFragmentId;
    }

    public View getView() {
        return mView;
    }

    public final boolean isAdded() {
        return mHost != null && mAdded;
    }

    public final boolean isRemoving() {
        return mRemoving;
    }

    public final boolean isVisible() {
        return isAdded() && !mHidden && mView != null && mView.getWindowToken() != null
                && mView.getVisibility() == View.VISIBLE;
    }

    /**
     * The argument is ignored. In the library, a retained fragment outlives the activity being
     * recreated and skips onDestroy and onCreate.
     */
    public void setRetainInstance(boolean retain) {
    }

    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        // Returns the host's plain inflater. In the library, the inflater also gets the child
        // fragment manager's factory, so a <fragment> tag in this fragment's layout becomes a
        // child fragment.
        return LayoutInflater.from(mHost);
    }

    // ---- options menu ----
    public void setHasOptionsMenu(boolean hasMenu) {
        if (mHasMenu != hasMenu) {
            mHasMenu = hasMenu;
            if (isAdded() && !mHidden) {
                mHost.invalidateOptionsMenu();
            }
        }
    }

    public void setMenuVisibility(boolean menuVisible) {
        // Only stores the flag. The library also refreshes the host's options menu when the value
        // changes while the fragment has a menu and is added and not hidden.
        mMenuVisible = menuVisible;
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public void onPrepareOptionsMenu(Menu menu) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    boolean performCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        boolean show = false;
        if (!mHidden) {
            if (mHasMenu && mMenuVisible) {
                show = true;
                onCreateOptionsMenu(menu, inflater);
            }
            if (mChildFragmentManager != null) {
                show |= ((FragmentManagerImpl) mChildFragmentManager).dispatchCreateOptionsMenu(menu, inflater);
            }
        }
        return show;
    }

    boolean performPrepareOptionsMenu(Menu menu) {
        boolean show = false;
        if (!mHidden) {
            if (mHasMenu && mMenuVisible) {
                show = true;
                onPrepareOptionsMenu(menu);
            }
            if (mChildFragmentManager != null) {
                show |= ((FragmentManagerImpl) mChildFragmentManager).dispatchPrepareOptionsMenu(menu);
            }
        }
        return show;
    }

    boolean performOptionsItemSelected(MenuItem item) {
        if (!mHidden) {
            if (mHasMenu && mMenuVisible && onOptionsItemSelected(item)) {
                return true;
            }
            if (mChildFragmentManager != null
                    && ((FragmentManagerImpl) mChildFragmentManager).dispatchOptionsItemSelected(item)) {
                return true;
            }
        }
        return false;
    }

    // ---- activities ----
    public void startActivity(Intent intent) {
        startActivity(intent, null);
    }

    public void startActivity(Intent intent, Bundle options) {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        mHost.startActivity(intent, options);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode, null);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        mHost.startActivityFromFragment(this, intent, requestCode, options);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    // ---- lifecycle callbacks ----
    public void onAttach(Context context) {
        mCalled = true;
        if (context instanceof Activity) {
            onAttach((Activity) context);
        }
    }

    @Deprecated
    public void onAttach(Activity activity) {
        mCalled = true;
    }

    public void onCreate(Bundle savedInstanceState) {
        mCalled = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        mCalled = true;
    }

    public void onViewStateRestored(Bundle savedInstanceState) {
        mCalled = true;
    }

    public void onStart() {
        mCalled = true;
    }

    public void onResume() {
        mCalled = true;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
        mCalled = true;
    }

    public void onPause() {
        mCalled = true;
    }

    public void onStop() {
        mCalled = true;
    }

    public void onDestroyView() {
        mCalled = true;
    }

    public void onDestroy() {
        mCalled = true;
    }

    public void onDetach() {
        mCalled = true;
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    // ---- hooks used by FragmentManager (DialogFragment overrides them) ----
    void performCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
        if (mChildFragmentManager != null) {
            mChildFragmentManager.moveToState(CREATED);
        }
    }

    View performCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState);
    }

    void performActivityCreated(Bundle savedInstanceState) {
        onActivityCreated(savedInstanceState);
        if (mView != null) {
            onViewStateRestored(savedInstanceState);
        }
        if (mChildFragmentManager != null) {
            mChildFragmentManager.moveToState(ACTIVITY_CREATED);
        }
    }

    void performStart() {
        onStart();
        if (mChildFragmentManager != null) {
            mChildFragmentManager.moveToState(STARTED);
        }
    }

    void performResume() {
        onResume();
        if (mChildFragmentManager != null) {
            mChildFragmentManager.moveToState(RESUMED);
        }
    }

    void performPause() {
        if (mChildFragmentManager != null) {
            mChildFragmentManager.moveToState(STARTED);
        }
        onPause();
    }

    void performStop() {
        if (mChildFragmentManager != null) {
            mChildFragmentManager.moveToState(ACTIVITY_CREATED);
        }
        onStop();
    }

    void performDestroyView() {
        if (mChildFragmentManager != null) {
            mChildFragmentManager.moveToState(CREATED);
        }
        onDestroyView();
    }

    void performDestroy() {
        if (mChildFragmentManager != null) {
            mChildFragmentManager.moveToState(INITIALIZING);
            mChildFragmentManager = null;
        }
        onDestroy();
    }

    void performConfigurationChanged(Configuration newConfig) {
        onConfigurationChanged(newConfig);
        if (mChildFragmentManager != null) {
            mChildFragmentManager.dispatchConfigurationChanged(newConfig);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this))
                + (mFragmentId != 0 ? " id=0x" + Integer.toHexString(mFragmentId) : "")
                + (mTag != null ? " " + mTag : "") + "}";
    }
}
