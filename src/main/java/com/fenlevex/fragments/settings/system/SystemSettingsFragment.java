/*
 * Builds the System settings screen from the preference XML, gives each preference a localized
 * title, and wires listeners that keep each summary matched to its stored value. The LED switch
 * flag and the geotag flags are read from the default SharedPreferences, and the do-not-disturb
 * item flips the doNotDisturbEnabled field on each click. The ringtone preference is set up before
 * the volume preference, because the volume preference takes the chosen sound's URI from it.
 * Sub-pages (sync, login, change password, geotag detail) are opened through the inherited
 * navigator, and onShow rebuilds the geotag summary whenever the screen becomes visible again.
 */
package com.fenlevex.fragments.settings.system;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.notifications.NotificationHelper;
import com.fenlevex.fragments.activation.LoginFragment;
import com.fenlevex.fragments.settings.CustomListViewPreference;
import com.fenlevex.fragments.settings.PreferenceScreenFragment;
import com.fenlevex.fragments.settings.SettingsDetailFragment;
import com.fenlevex.fragments.settings.SettingsScreen;
import com.fenlevex.fragments.settings.SuperSwitchPreference;
import com.fenlevex.fragments.settings.SwitchListener;
import com.fenlevex.fragments.settings.SyncSettingsFragment;

import java.util.ArrayList;
import java.util.List;

public class SystemSettingsFragment extends SettingsScreen {

	// true while the next click on "do not disturb" opens the dialog
	boolean doNotDisturbEnabled;

	/**
	 * The dialog starts armed, so the first tap on the do-not-disturb item opens it rather than
	 * resetting it.
	 */
	public SystemSettingsFragment() {
		doNotDisturbEnabled = true;
	}

	@Override
	public void buildPreferences() {
		// Must run first: every findPreference call below looks up keys defined in this resource,
		// and a missing key would return null and fail on the next setTitle.
		addPreferencesFromResource(R.xml.system);

		/* system SETTINGS */
		PreferenceCategory systemCategory = (PreferenceCategory) findPreference("system_settings");
		systemCategory.setTitle(App.getLocalizedText(R.string.system));

		Preference sync = findPreference("system_sync");
		sync.setTitle(App.getLocalizedText(R.string.sync));
		sync.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				// The sync sub-screen is handed this screen's navigator so it can push its own
				// pages.
				PreferenceScreenFragment.newInstance(new SyncSettingsFragment(), SystemSettingsFragment.this.navigator);
				return false;
			}
		});

		/**** LED COLOR ********************************/
		String[] colorNames = NotificationHelper.ledColorNames();
		final CustomListViewPreference led = (CustomListViewPreference) findPreference("system_led");
		led.setTitle(App.getLocalizedText(R.string.led));
		led.setDialogTitle(App.getLocalizedText(R.string.led));
		led.setNegativeButtonText(App.getLocalizedText(R.string.negative_alert_dialog));
		led.setEntries(colorNames);
		led.setEntryValues(colorNames);
		led.setDefaultValue(true);
		SharedPreferences systemPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// When no colour has been saved yet, the first name from ledColorNames is used as the
		// fallback.
		String ledColor = systemPref.getString("system_led", colorNames[0]);
		// getEntry is null when the current value matches none of the entries, so a stored choice
		// that is already valid is left alone and only an empty or unknown value gets seeded.
		if (led.getEntry() == null)
			led.setValue(ledColor);

		Log.d("mylog", "LED SETTINGS ledColor=" + ledColor);

		// The colour is shown only while the LED switch flag is on, and that flag counts as on
		// when it has never been written. Otherwise no summary is set here.
		if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("system_led_switch", true))
			led.setSummary(led.getEntry());

		// Applies the same rule live: turning the switch off blanks the summary, and turning it on
		// shows the selected entry again.
		led.setListener(new SwitchListener() {

			@Override
			public void onSwitchChanged(boolean isChecked) {
				if (isChecked)
					led.setSummary(led.getEntry());
				else
					led.setSummary("");
			}
		});
		led.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {

				// Entries and values are the same array, so the raw new value is also the display
				// name and can go straight into the summary.
				led.setValue(newValue.toString());

				if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("system_led_switch", true))
					preference.setSummary(newValue.toString());

				Log.d("mylog", "LED SETTINGS newValue.toString()=" + newValue.toString());
				// Returning true lets the framework store the new value.
				return true;
			}
		});

		/**** PHOTO ******************************/
		String[] photoSizeValues = {App.getLocalizedText(R.string.photo_quality_collapse), App.getLocalizedText(R.string.photo_quality_original) };
		// Entries and values share one array of localized strings, so the stored value is the
		// displayed text itself and the summary simply shows the value.
		final ListPreference photoSizeTake = (ListPreference) findPreference("system_photo_size_take");
		photoSizeTake.setTitle(App.getLocalizedText(R.string.photo_size_take));
		photoSizeTake.setDialogTitle(App.getLocalizedText(R.string.photo_size_take));
		photoSizeTake.setNegativeButtonText(App.getLocalizedText(R.string.negative_alert_dialog));
		photoSizeTake.setEntries(photoSizeValues);
		photoSizeTake.setEntryValues(photoSizeValues);
		// With nothing stored, getValue is null and the first option (the collapse quality string)
		// is selected, so the summary below is never null.
		if (null == photoSizeTake.getValue())
			photoSizeTake.setValueIndex(0);
		photoSizeTake.setSummary(photoSizeTake.getValue());
		photoSizeTake.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference pref, Object actualValue) {
				// The summary is updated from the incoming value because the preference still
				// holds the old value while this listener runs.
				pref.setSummary(actualValue.toString());
				return true;
			}
		});

		final CheckBoxPreference soundEffects = (CheckBoxPreference) findPreference("system_sound_effects");
		soundEffects.setTitle(App.getLocalizedText(R.string.sound_effects));
		soundEffects.setSummary(App.getLocalizedText(R.string.sound_effects_summary));

		final CheckBoxPreference emailSearch = (CheckBoxPreference) findPreference("system_email_search");
		emailSearch.setTitle(App.getLocalizedText(R.string.email_search));
		emailSearch.setSummary(App.getLocalizedText(R.string.email_search_summary));

		// Uses the same two quality strings and the same default-to-first and summary-on-change
		// handling as the option above.
		final ListPreference photoSizeGet = (ListPreference) findPreference("system_photo_size_get");
		photoSizeGet.setTitle(App.getLocalizedText(R.string.photo_size_get));
		photoSizeGet.setDialogTitle(App.getLocalizedText(R.string.photo_size_get));
		photoSizeGet.setNegativeButtonText(App.getLocalizedText(R.string.negative_alert_dialog));
		photoSizeGet.setEntries(photoSizeValues);
		photoSizeGet.setEntryValues(photoSizeValues);
		if (null == photoSizeGet.getValue())
			photoSizeGet.setValueIndex(0);
		photoSizeGet.setSummary(photoSizeGet.getValue());
		photoSizeGet.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference pref, Object actualValue) {
				pref.setSummary(actualValue.toString());
				return true;
			}
		});

		// The gallery viewer choice follows the same pattern, with two localized viewer names
		// serving as both entries and values.
		String[] galleryValues = {App.getLocalizedText(R.string.settings_system_gallery_viewer_base), App.getLocalizedText(R.string.settings_system_gallery_viewer_hf) };
		final ListPreference photoGallery = (ListPreference) findPreference("system_photo_gallery_view");
		photoGallery.setTitle(App.getLocalizedText(R.string.gallery_view));
		photoGallery.setDialogTitle(App.getLocalizedText(R.string.gallery_view));
		photoGallery.setNegativeButtonText(App.getLocalizedText(R.string.negative_alert_dialog));
		photoGallery.setEntries(galleryValues);
		photoGallery.setEntryValues(galleryValues);
		if (null == photoGallery.getValue())
			photoGallery.setValueIndex(0);
		photoGallery.setSummary(photoGallery.getValue());
		photoGallery.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference pref, Object actualValue) {
				pref.setSummary(actualValue.toString());
				return true;
			}
		});

		// Builds the geotag summary here on first display; onShow repeats the call later.
		updateGeotagSummary();

		final CheckBoxPreference geoStamp = (CheckBoxPreference) findPreference("system_geo");
		geoStamp.setTitle(App.getLocalizedText(R.string.geo));
		geoStamp.setSummary(App.getLocalizedText(R.string.geo_summary));
		geoStamp.setDefaultValue(true);

		final Preference proxy = findPreference("system_proxy");
		proxy.setTitle(App.getLocalizedText(R.string.proxy));

		/**** RING ************************************/
		final CustomRingtonePreference ringtonePreference =
				(CustomRingtonePreference) findPreference("system_sound");
		final SoundVolumePreference volumePreference =
				(SoundVolumePreference) findPreference("system_sound_volume");

		// Ringtones must be loaded before getEntry below, or no stored value could be matched to
		// an entry.
		ringtonePreference.loadRingtones();

		ringtonePreference.setTitle(App.getLocalizedText(R.string.system_sound));
		ringtonePreference.setDialogTitle(App.getLocalizedText(R.string.system_sound));
		ringtonePreference.setPositiveButtonText(App.getLocalizedText(R.string.positive_alert_dialog));
		ringtonePreference.setNegativeButtonText(App.getLocalizedText(R.string.negative_alert_dialog));
		ringtonePreference.setPersistent(true);
		// With no matching stored sound, the value falls back to the device's notification
		// ringtone. If the device reports none, the value stays unset and the summary below
		// becomes null.
		if (ringtonePreference.getEntry() == null) {
			Uri u = RingtoneManager
					.getActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_NOTIFICATION);
			if (u != null)
				ringtonePreference.setValue(u.toString());
		}
		ringtonePreference.setSummary(ringtonePreference.getEntry());
		ringtonePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {

				// Keeps the volume preference pointed at the sound just picked, so its volume
				// choices apply to that sound.
				volumePreference.setSourceUri(newValue.toString());

				return true;
			}
		});

		/**** RING VOLUME ***********************************/
		volumePreference.loadVolumeLevels();

		volumePreference.setTitle(App.getLocalizedText(R.string.system_sound_volume));
		volumePreference.setDialogTitle(App.getLocalizedText(R.string.system_sound_volume));
		volumePreference.setPositiveButtonText(App.getLocalizedText(R.string.positive_alert_dialog));
		volumePreference.setNegativeButtonText(App.getLocalizedText(R.string.negative_alert_dialog));
		// Depends on the ringtone setup above having run, since it reads the ringtone's current
		// value, which may still be null.
		volumePreference.setSourceUri(ringtonePreference.getValue());
		if (volumePreference.getEntry() == null) {
			// When no stored level matches, the fourth entry becomes the default.
			volumePreference.setValueIndex(3);
		}
		volumePreference.setSummary(volumePreference.getEntry());

		/**** SECURITY ************************************/
		Preference pass = findPreference("system_change_pass");
		pass.setTitle(App.getLocalizedText(R.string.change_pass));
		pass.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				// A logged-out user gets a confirmation dialog. The first listener clears
				// MainActivity.lastTag. The second opens a LoginFragment with the back control
				// hidden and its flag set. A logged-in user goes straight to the change-password
				// page.
				if (!App.isLoggedIn()) {
					AppUtils.showAuthConfirmDialog(getActivity(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							MainActivity.lastTag = "";
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							LoginFragment loginFragment = new LoginFragment();
							loginFragment.setBackVisible(false);
							loginFragment.setFlag(true);
							navigator.pushPage(loginFragment);
						}
					});
				} else {
					navigator.pushPage(new ChangePasswordFragment());
				}
				return true;
			}
		});

		// Only the title is set here; the click handler for this item is attached near the end of
		// the method.
		findPreference("system_change_log_out").setTitle(App.getLocalizedText(R.string.log_out));

		/************** OTHERS ////////////////////////// */
		final Preference dnd = findPreference("system_do_not_disturb");
		dnd.setTitle(App.getLocalizedText(R.string.do_not_disturb));
		dnd.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				// The field flips on every tap. Tap one clears it and opens the dialog. Tap two
				// sets it again and restores the default title and empty summary without opening
				// anything. Tap three opens the dialog once more, and so on.
				if (doNotDisturbEnabled) {
					doNotDisturbEnabled = false;

					final DisturbDialog dialog = new DisturbDialog(getActivity());
					dialog.setTitle(App.getLocalizedText(R.string.settings_system_dont_disturb));
					dialog.show();
					// On dismissal the item reflects the chosen time. A non-empty time text gives
					// the notifications-on title and a "will arrive in" summary with that text
					// appended. An empty text restores the default title and clears the summary.
					// In both cases the field stays false, so the next tap resets the item rather
					// than reopening the dialog.
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog1) {
							if (!dialog.getTimeText().equals("")) {
								dnd.setTitle(App.getLocalizedText(R.string.settings_system_dnd_notification_on));
								dnd.setSummary(App.getLocalizedText(R.string.settings_system_dnd_notification_will_arrive_in) + " " +
										dialog.getTimeText());
							} else {
								dnd.setTitle(App.getLocalizedText(R.string.settings_system_dont_disturb));
								dnd.setSummary("");
							}
						}
					});

				} else {
					doNotDisturbEnabled = true;
					dnd.setTitle(App.getLocalizedText(R.string.settings_system_dont_disturb));
					dnd.setSummary("");
				}
				return false;
			}
		});

		final VibrationPreference vibroPreference = (VibrationPreference) findPreference("system_vibration_pattern");
		vibroPreference.setTitle(App.getLocalizedText(R.string.settings_vibro));
		// Patterns have to be loaded before the getEntry check below, or a stored pattern could
		// not be found.
		vibroPreference.loadPatterns();

		vibroPreference.setDialogTitle(App.getLocalizedText(R.string.settings_vibro));
		vibroPreference.setPositiveButtonText(App.getLocalizedText(R.string.positive_alert_dialog));
		vibroPreference.setNegativeButtonText(App.getLocalizedText(R.string.negative_alert_dialog));
		vibroPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {

				return false;
			}
		});
		// If the stored pattern matches none of the loaded ones, the first pattern is selected so
		// the summary shows a name.
		if (vibroPreference.getEntry() == null) {
			vibroPreference.setValueIndex(0);
		}
		vibroPreference.setSummary(vibroPreference.getEntry());

		findPreference("system_change_log_out").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {

				AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
				alertDialog.setTitle(App.getLocalizedText(R.string.log_out));
				alertDialog.setMessage(App.getLocalizedText(R.string.settings_system_logout));
				// The button labelled with the positive text calls App.logout. The one with the
				// negative text only closes the dialog.
				alertDialog.setButton2(App.getLocalizedText(R.string.positive_alert_dialog), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						App.logout();
					}
				});
				alertDialog.setButton(App.getLocalizedText(R.string.negative_alert_dialog), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// do nothing
					}
				});
				alertDialog.show();
				return true;
			}
		});

	}

	@Override
	public String getTitle() {
		return App.getLocalizedText(R.string.system);
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onShow() {
		// Runs again on return to this screen, so changes made on the geotag detail page appear in
		// the summary.
		updateGeotagSummary();
	}

	/**
	 * Reads three flags stored as "personalization_geotag_" plus each key, each defaulting to
	 * false, and sets the summary to the localized titles of the enabled ones joined by ", ". For
	 * example, with all_photo and message on it gives "<all photo title>, <message title>". If the
	 * preference is not in this screen, nothing happens.
	 */
	private void updateGeotagSummary() {
		final SuperSwitchPreference geotag = (SuperSwitchPreference) findPreference("personalization_geotag");
		if (geotag != null) {
			geotag.setTitle(App.getLocalizedText(R.string.geotag));
			final String[] keys = new String[] { "all_photo", "video", "message" };
			final String titles[] = new String[] {
					App.getLocalizedText(R.string.settings_system_geotag_all_photo),
					App.getLocalizedText(R.string.settings_system_geotag_video),
					App.getLocalizedText(R.string.settings_system_geotag_message)
			};

			Boolean switchedOn = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("personalization_geotag_" + keys[0], false);
			Boolean switched = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("personalization_geotag_" + keys[1], false);
			Boolean switchedF = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("personalization_geotag_" + keys[2], false);

			// Titles are collected in the fixed key order (photo, video, message), so the summary
			// order does not depend on which flag was toggled last.
			List<String> selected = new ArrayList<String>();
			if (switchedOn)
				selected.add(titles[0]);
			if (switched)
				selected.add(titles[1]);
			if (switchedF)
				selected.add(titles[2]);

			StringBuilder sb = new StringBuilder();
			// The first title is added without a separator and later ones are prefixed with ", ".
			// With no flags on, the summary is an empty string.
			if (selected.size() > 0) {
				sb.append(selected.get(0));
				for (int i = 1; i < selected.size(); i++) {
					sb.append(", ");
					sb.append(selected.get(i));
				}
			}
			geotag.setSummary(sb);

			// A new click listener replaces the previous one on every call. It opens a detail page
			// given this preference's key as prefix, its title, and the same keys array used for
			// the reads above, so that page and this summary refer to the same set of flags.
			geotag.setClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SettingsDetailFragment settingsDetailFragment = new SettingsDetailFragment();
					settingsDetailFragment.setPrefix(geotag.getKey());
					// The cast assumes the title is a plain String, which holds here because it
					// was just set from getLocalizedText.
					settingsDetailFragment.setTitle2((String) geotag.getTitle());
					final String titles[] = new String[] {
							App.getLocalizedText(R.string.settings_system_geotag_all_photo),
							App.getLocalizedText(R.string.settings_system_geotag_video),
							App.getLocalizedText(R.string.settings_system_geotag_message) };
					settingsDetailFragment.setKeys(keys);
					settingsDetailFragment.setTitles(titles);
					navigator.pushPage(settingsDetailFragment);
				}
			});
		}
	}
}
