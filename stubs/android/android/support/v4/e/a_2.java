// Stand-in for the ProGuard name of android.support.v4.preference.PreferenceFragment (support-v4-preferencefragment):
// a support Fragment that builds a framework android.preference.PreferenceScreen from an xml resource (through
// the framework PreferenceManager) and shows it in its list (android.R.id.list).
// a(int)=addPreferencesFromResource, a(CharSequence)=findPreference, a()=getPreferenceManager, b()=getPreferenceScreen.
package android.support.v4.e;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.lang.reflect.Method;

public class a_2 extends Fragment {
    private static final int FIRST_REQUEST_CODE = 100;

    private PreferenceManager mPreferenceManager;
    private PreferenceScreen mPreferenceScreen;
    private ListView mList;

    public a_2() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferenceManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setId(android.R.id.list);
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return list;
    }

    /**
     * Binds at once; unlike the library fragment, no saved preference state is restored here and
     * none is saved.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindPreferences();
    }

    @Override
    public void onStop() {
        super.onStop();
        callHidden("dispatchActivityStop");
    }

    @Override
    public void onDestroyView() {
        mList = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        callHidden("dispatchActivityDestroy");
    }

    private void callHidden(String name) {
        if (mPreferenceManager == null) {
            return;
        }
        try {
            Method m = PreferenceManager.class.getDeclaredMethod(name);
            m.setAccessible(true);
            m.invoke(mPreferenceManager);
        } catch (Exception ignored) {
            // framework internals differ: nothing to dispatch
        }
    }

    private void bindPreferences() {
        View root = getView();
        if (root == null) {
            return;
        }
        View list = root instanceof ListView ? root : root.findViewById(android.R.id.list);
        if (list instanceof ListView) {
            mList = (ListView) list;
            if (mPreferenceScreen != null) {
                mPreferenceScreen.bind(mList);
            }
        }
    }

    public PreferenceManager getPreferenceManager() {
        if (mPreferenceManager == null && getActivity() != null) {
            mPreferenceManager = new PreferenceManager(getActivity(), FIRST_REQUEST_CODE);
        }
        return mPreferenceManager;
    }

    public PreferenceManager a() {
        return getPreferenceManager();
    }

    /**
     * Binds immediately when the list exists, where the library fragment posts the bind to a
     * handler and only after setPreferences reports a change.
     */
    public void setPreferenceScreen(PreferenceScreen screen) {
        mPreferenceScreen = screen;
        try {
            Method m = PreferenceManager.class.getDeclaredMethod("setPreferences", PreferenceScreen.class);
            m.setAccessible(true);
            m.invoke(getPreferenceManager(), screen);
        } catch (Exception ignored) {
            // the screen is still kept here
        }
        if (mList != null && screen != null) {
            screen.bind(mList);
        }
    }

    public PreferenceScreen getPreferenceScreen() {
        return mPreferenceScreen;
    }

    public PreferenceScreen b() {
        return getPreferenceScreen();
    }

    public void addPreferencesFromResource(int preferencesResId) {
        setPreferenceScreen(getPreferenceManager().inflateFromResource(getActivity(), preferencesResId,
                mPreferenceScreen));
    }

    public void a(int preferencesResId) {
        addPreferencesFromResource(preferencesResId);
    }

    public Preference findPreference(CharSequence key) {
        return mPreferenceScreen == null ? null : mPreferenceScreen.findPreference(key);
    }

    public Preference a(CharSequence key) {
        return findPreference(key);
    }
}
