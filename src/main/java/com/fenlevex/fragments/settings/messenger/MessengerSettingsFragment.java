/*
 * Builds the top messenger settings screen from XML. A media entry passes a new
 * MediaSettingsFragment and the navigator to PreferenceScreenFragment.newInstance. A blacklist
 * checkbox pushes a BlacklistFragment onto the navigator when its click finds the box checked.
 */
package com.fenlevex.fragments.settings.messenger;

import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.fragments.settings.PreferenceScreenFragment;
import com.fenlevex.fragments.settings.SettingsScreen;

public class MessengerSettingsFragment extends SettingsScreen {
	
	private Preference mediaPref;

	@Override
	public void buildPreferences() {
		addPreferencesFromResource(R.xml.messenger_main);
		PreferenceCategory pc = (PreferenceCategory)findPreference("media_settings");
		pc.setTitle(getTitle());
		
		mediaPref = findPreference("messenger_media");
		mediaPref.setTitle(App.getLocalizedText(R.string.settings_messenger_media));
		mediaPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				PreferenceScreenFragment.newInstance(new MediaSettingsFragment(), navigator);
				// Returning true marks the click as handled.
				return true;
			}
		});
		
		final CheckBoxPreference blackListPref = (CheckBoxPreference) findPreference("system_black_list");
		blackListPref.setTitle(App.getLocalizedText(R.string.black_list));
		blackListPref.setSummary(App.getLocalizedText(R.string.black_list_summary));
		blackListPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// The state read here is the checkbox value at the time the listener runs; when it
				// reads unchecked, the listener returns false and no page opens.
				boolean checked = blackListPref.isChecked();
				if (!checked) { //unchecked current state
					return false;
				}
				
				//checked
				BlacklistFragment blacklistFragment = new BlacklistFragment();
				navigator.pushPage(blacklistFragment);
				return true;
			}
		});
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	/**
	 * Used for the category heading at the top of buildPreferences.
	 */
	@Override
	public String getTitle() {
		return App.getLocalizedText(R.string.messenger);
	}
	
}
