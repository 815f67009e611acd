/*
 * Builds a screen of checkbox preferences from parallel key and title arrays, optionally grouped
 * under one titled category. Callers fill the fields through the setters before the view is
 * created. onSaveInstanceState writes those fields into the Bundle, and onCreateView reads them
 * back on restore, then places a fresh instance holding the same values in the settings holder.
 */
package com.fenlevex.fragments.settings;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceCategory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.R;

public class PreferenceListFragment extends android.support.v4.e.a_2 {

    private String category;
    private String title;
    private String prefix;
    private int icon;
    /**
     * Parallel to keys: entry i titles keys[i], so it needs at least keys.length entries.
     */
    private String[] titles;
    private String[] keys;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.internal_fragment, null);
        // the screen is built once: a re-created view shows the same preferences again
        if (b() != null) return v;

        a(R.xml.internal);

        // Restores each field under the same Bundle name that onSaveInstanceState wrote it with.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            prefix = savedInstanceState.getString("prefix");
            category = savedInstanceState.getString("category");
            icon = savedInstanceState.getInt("icon");
            titles = savedInstanceState.getStringArray("titles");
            keys = savedInstanceState.getStringArray("keys");

            // The replacement gets its values through the setters, as a first-time caller would.
            PreferenceListFragment listFragment = new PreferenceListFragment();
            listFragment.setTitle(title);
            listFragment.setPrefix(prefix);
            listFragment.setCategory(category);
            listFragment.setIcon(icon);
            listFragment.setKeys(keys);
            listFragment.setTitles(titles);
            // in the parent's holder, in place of this restored one
            getFragmentManager().a()
                    .b(R.id.settings_holder, listFragment)
                    .b();
        }

        PreferenceCategory preferenceCategory = null;
        // With no category, each checkbox goes straight to the object returned by b().
        if (category != null) {
            preferenceCategory = new PreferenceCategory(getActivity());
            preferenceCategory.setTitle(category);
            b().addPreference(preferenceCategory);
        }

        // Null keys leaves the screen with at most the category header.
        if (keys != null) {
            for (int i = 0; i < keys.length; ++i) {
                CheckBoxPreference preference = new CheckBoxPreference(getActivity());
                // The stored key joins prefix and entry with an underscore: prefix "notify" and
                // key "sound" give "notify_sound", and a null prefix gives "null_sound".
                preference.setKey(prefix + "_" + keys[i]);
                preference.setTitle(titles[i]);

                if (preferenceCategory != null) {
                    preferenceCategory.addPreference(preference);
                } else {
                    b().addPreference(preference);
                }
            }
        }

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The base state goes in first; these puts then add this fragment's own fields to the same
        // Bundle.
        super.onSaveInstanceState(outState);

        outState.putString("title", title);
        outState.putString("prefix", prefix);
        outState.putString("category", category);
        outState.putInt("icon", icon);
        outState.putStringArray("titles", titles);
        outState.putStringArray("keys", keys);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * These setters take effect only if called before onCreateView builds the list, and arrays are
     * kept by reference.
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(int id) {
        this.icon = id;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setKeys(String[] keys) {
        this.keys = keys;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
