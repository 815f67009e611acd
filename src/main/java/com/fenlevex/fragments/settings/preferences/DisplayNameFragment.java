/*
 * Builds a settings screen of checkboxes that choose which name parts, from three sources
 * (profile, hotel, facebook), make up a display name. The checkboxes are split into four groups:
 * first name, last name, nickname and birth. One shared click listener reruns every enable/disable
 * rule after each click, and once at the end of buildPreferences to apply the saved states. Each
 * run also rebuilds the display name from the first checked summary in each group and commits it
 * to shared preferences under "name_dispaly_summary_cached", where PersonalizationFragment reads
 * it back.
 */
package com.fenlevex.fragments.settings.preferences;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.User2;
import com.fenlevex.fragments.settings.SettingsScreen;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DisplayNameFragment extends SettingsScreen {
	private PreferenceCategory profileCategory, facebookCategory, hotelCategory;
	private CheckBoxPreference profileName, profileLastName, profileNickname,
			profileBirth, hotelName, hotelLastName, hotelBirth, facebookName,
			facebookLastName, facebookBirth;
	/**
	 * Filled at the end of buildPreferences, and the listener reads them, so the listener must not
	 * run before that point. List order sets which source wins in firstCheckedSummary: profile,
	 * then hotel, then facebook.
	 */
	List<CheckBoxPreference> nameGroup, lastNameGroup, nicknameGroup, birthGroup;

	@Override
	public void buildPreferences() {
		addPreferencesFromResource(R.xml.display_name_pref);
		// One formatter with the default style and locale, shared by all three birth summaries.
		final DateFormat formater = SimpleDateFormat.getDateInstance();
		profileCategory = (PreferenceCategory) findPreference("display_name_profile");
		profileCategory.setTitle(App.getLocalizedText(R.string.display_name_profile));
		profileName = (CheckBoxPreference) findPreference("profile_name");
		profileName.setTitle(App.getLocalizedText(R.string.profile_name));
		// clickListener is set by a field initializer, so it already exists here even though it is
		// declared further down.
		profileName.setOnPreferenceClickListener(clickListener);
		profileLastName = (CheckBoxPreference) findPreference("profile_lastname");
		profileLastName.setTitle(App.getLocalizedText(R.string.profile_lastname));
		profileLastName.setOnPreferenceClickListener(clickListener);
		profileNickname = (CheckBoxPreference) findPreference("profile_nickname");
		profileNickname.setTitle(App.getLocalizedText(R.string.profile_nickname));
		profileNickname.setOnPreferenceClickListener(clickListener);
		profileBirth = (CheckBoxPreference) findPreference("profile_birth");
		profileBirth.setTitle(App.getLocalizedText(R.string.profile_birth));
		profileBirth.setOnPreferenceClickListener(clickListener);
		// The summaries set here are the text later copied into the display name; with no user
		// they are not set here.
		User2 user = App.getUser2();
		if (user != null) {
			profileName.setSummary(user.getFirstName());
			profileLastName.setSummary(user.getLastName());
			profileNickname.setSummary(user.getAuthName());
			profileBirth.setSummary(formater.format(new Date()));
		}

		hotelCategory = (PreferenceCategory) findPreference("display_name_hotel");
		hotelCategory.setTitle(App.getLocalizedText(R.string.display_name_hotel));
		hotelName = (CheckBoxPreference) findPreference("hotel_name");
		hotelName.setTitle(App.getLocalizedText(R.string.profile_name));
		hotelName.setOnPreferenceClickListener(clickListener);
		hotelLastName = (CheckBoxPreference) findPreference("hotel_lastname");
		hotelLastName.setTitle(App.getLocalizedText(R.string.profile_lastname));
		hotelLastName.setOnPreferenceClickListener(clickListener);
		hotelBirth = (CheckBoxPreference) findPreference("hotel_birth");
		hotelBirth.setTitle(App.getLocalizedText(R.string.profile_birth));
		hotelBirth.setOnPreferenceClickListener(clickListener);
		user = App.getUser2();
		if (user != null) {
			hotelName.setSummary(user.getFirstName());
			hotelLastName.setSummary(user.getLastName());
			hotelBirth.setSummary(formater.format(new Date()));
		}

		facebookCategory = (PreferenceCategory) findPreference("display_name_facebook");
		facebookCategory.setTitle(App.getLocalizedText(R.string.display_name_facebook));
		facebookName = (CheckBoxPreference) findPreference("facebook_name");
		facebookName.setTitle(App.getLocalizedText(R.string.profile_name));
		facebookName.setOnPreferenceClickListener(clickListener);
		facebookLastName = (CheckBoxPreference) findPreference("facebook_lastname");
		facebookLastName.setTitle(App.getLocalizedText(R.string.profile_lastname));
		facebookLastName.setOnPreferenceClickListener(clickListener);
		facebookBirth = (CheckBoxPreference) findPreference("facebook_birth");
		facebookBirth.setTitle(App.getLocalizedText(R.string.profile_birth));
		facebookBirth.setOnPreferenceClickListener(clickListener);
		user = App.getUser2();
		if (user != null) {
			facebookName.setSummary(user.getFirstName());
			facebookLastName.setSummary(user.getLastName());
			facebookBirth.setSummary(formater.format(new Date()));
		}

		nameGroup = Arrays.asList(profileName, hotelName, facebookName);
		lastNameGroup = Arrays.asList(profileLastName, hotelLastName,
				facebookLastName);
		// Only the profile source offers a nickname, so this group has a single member.
		nicknameGroup = Arrays.asList(profileNickname);
		birthGroup = Arrays.asList(profileBirth, hotelBirth, facebookBirth);
		// Applies the saved checked states to the enabled flags and refreshes the cached name; the
		// listener ignores its argument, so null works.
		clickListener.onPreferenceClick(null);
	}
	
	// A chosen nickname excludes first and last names, and vice versa
	private Preference.OnPreferenceClickListener clickListener = new Preference.OnPreferenceClickListener() {
		@Override
		public boolean onPreferenceClick(Preference preference) {
			// Birth is independent of the other groups; it only limits itself to one checked
			// source.
			updateGroupState(birthGroup);
			boolean nicknameChecked = updateGroupState(nicknameGroup);
			// When nickname is not checked, the updateGroupState calls below then recompute these
			// groups' enabled flags per box.
			setGroupEnabled(nameGroup, !nicknameChecked);
			setGroupEnabled(lastNameGroup, !nicknameChecked);
			if (!nicknameChecked) {
				// The non-short-circuit | makes sure both groups are updated even when the first
				// one already has a checked box. Example: hotel first name checked, no last name
				// checked, so nameChecked is true and the nickname box is disabled.
				boolean nameChecked = updateGroupState(nameGroup) | updateGroupState(lastNameGroup);
				setGroupEnabled(nicknameGroup, !nameChecked);
			}

			PreferenceManager preferenceManager = getPreferenceManager();
			if (preferenceManager != null) {
				SharedPreferences preferences = preferenceManager.getSharedPreferences();
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("name_dispaly_summary_cached", buildDisplayName());
				// commit writes synchronously before returning; its success flag is not checked.
				editor.commit();
			}

			// True marks the click as handled.
			return true;
		}
	};

	@Override
	public void onShow() {

	}

	@Override
	public void onHide() {

	}

	@Override
	public String getTitle() {
		return  App.getLocalizedText(R.string.display_name);
	}

	/**
	 * The Boolean argument is unboxed for each setEnabled call, so a null would throw.
	 */
	private void setGroupEnabled(List<CheckBoxPreference> group,
			Boolean enabled) {
		for (CheckBoxPreference pref : group) {
			pref.setEnabled(enabled);
		}
	}
	
	/**
	 * Allows at most one source per group. If exactly one box is checked, every other box is
	 * disabled, so only that one can be unchecked. With zero or several checked, all boxes are
	 * enabled. Returns whether exactly one is checked. Example: checked [false, true, false] gives
	 * enabled [false, true, false] and returns true.
	 */
	private boolean updateGroupState(List<CheckBoxPreference> group) {
		int checked = 0;
		for(CheckBoxPreference pref : group) {
			if (pref.isChecked()) {
				checked++;
			}
		}

		if (checked == 1) {
			for (CheckBoxPreference pref : group) {
				pref.setEnabled(pref.isChecked());
			}
		} else {
			for (CheckBoxPreference pref : group) {
				pref.setEnabled(true);
			}
		}

		return checked == 1;
	}
	
	/**
	 * Returns the summary text of the first box, in list order, that is both checked and has a
	 * summary; returns null when there is none.
	 */
	private String firstCheckedSummary(List<CheckBoxPreference> group) {
		for(CheckBoxPreference pref : group) {
			if (pref.isChecked() && pref.getSummary() != null) {
				return pref.getSummary().toString();
			}
		}
		return null;
	}
	
	/**
	 * Puts the last name, first name and nickname in that order, separated by spaces, then appends
	 * birth after a comma; trim drops the leading space. Example: last "Lee", first "Ann", no
	 * nickname, birth "B" builds " Lee Ann, B", which becomes "Lee Ann, B". If no box is checked,
	 * it returns an empty string.
	 */
	public String buildDisplayName() {
		StringBuilder name = new StringBuilder();
		String str  = firstCheckedSummary(lastNameGroup);
		if (str != null) {
			name.append(" ").append(str);
		}
		str = firstCheckedSummary(nameGroup);
		if (str != null) {
			name.append(" ").append(str);
		}
		str = firstCheckedSummary(nicknameGroup);
		if (str != null) {
			name.append(" ").append(str);
		} 
		str = firstCheckedSummary(birthGroup);
		if (str != null) {
			name.append(", ").append(str);
		}
		return name.toString().trim();
	}
}
