/*
 * Builds the personalization settings screen: language, measurement system, font size, catalog
 * style, display name and clock format. Each preference gets a localized title at build time, and
 * its summary is kept current by its own change listener or dialog-dismiss callback. The language
 * and font size rows use custom dialogs whose dismiss callbacks redraw the preference list. A
 * changed language is saved, and the host activity then reloads its data. The display name row
 * opens DisplayNameFragment, and onShow shows the name that screen cached in shared preferences.
 */
package com.fenlevex.fragments.settings.preferences;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.SwitchPreference;
import android.widget.BaseAdapter;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.common.dialog.FontSizeDialog;
import com.fenlevex.common.dialog.LanguageDialog;
import com.fenlevex.fragments.settings.PreferenceScreenFragment;
import com.fenlevex.fragments.settings.SettingsScreen;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PersonalizationFragment extends SettingsScreen {

	/**
	 * Kept as a field so that onShow can set its summary.
	 */
	private Preference displayNamePreference;

	@SuppressWarnings("deprecation")
	@Override
	public void buildPreferences() {
		addPreferencesFromResource(R.xml.personalization);
		PreferenceCategory mainSettings = (PreferenceCategory) findPreference("personalization_settings");
		mainSettings.setTitle(App.getLocalizedText(R.string.personalization));

        // One dialog instance, reused on every click.
        final LanguageDialog languageDialog = new LanguageDialog(getActivity()); 

		Preference languagePref = findPreference("personalization_language");
		languagePref.setTitle(App.getLocalizedText(R.string.language));
		languagePref.setSummary(App.getInstance2().getDefaultLanguage().getName());
		languagePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
                languageDialog.setTitle(App.getLocalizedText(R.string.language));
                languageDialog.show();
                // Set after show() on each click, replacing the earlier listener; this still works
                // because the dismissal happens later.
                languageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Redraws the preference rows.
                        BaseAdapter listAdapter = (BaseAdapter) getPreferenceScreen().getRootAdapter();
                        listAdapter.notifyDataSetChanged();
                        // Only a non-null choice whose language code differs from the current
                        // default is saved and triggers a reload; cancelling, or picking the same
                        // language again, only redraws.
                        if (languageDialog.getSelectedLanguage() != null
                                && !App.getInstance2().getDefaultLanguage().getCode().equals(
                                        languageDialog.getSelectedLanguage().getCode())) {
                            App.getInstance2().saveDefaultLanguage(
                                    languageDialog.getSelectedLanguage());
                            // Assumes the host activity is MainActivity; any other host throws
                            // ClassCastException here.
                            MainActivity activity = (MainActivity) getActivity();
                            activity.reloadData(false, true);
                        }
                    }
                });
				// False leaves the click unconsumed, so the default preference handling still
				// runs.
				return false;
			}
		});

		// These labels serve as both entries and values, so the stored value is itself the
		// localized label and can be shown directly as the summary.
		final String[] items = new String[]{
				App.getLocalizedText(R.string.settings_system_metrics_metric),
				App.getLocalizedText(R.string.settings_system_metrics_imperial),
		};
		ListPreference metric = (ListPreference) findPreference("personalization_metric");
		metric.setTitle(App.getLocalizedText(R.string.metric));
		metric.setDialogTitle(App.getLocalizedText(R.string.metric));
		metric.setNegativeButtonText(App.getLocalizedText(R.string.negative_alert_dialog));
		metric.setEntries(items);
		metric.setEntryValues(items);
		// With nothing stored yet, the first entry becomes the default.
		if (metric.getValue() == null) {
			metric.setValueIndex(0);
		}
		metric.setSummary(metric.getValue());
		metric.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object o) {
				// The change listener runs before the new value is stored, so the summary comes
				// from the incoming value.
				preference.setSummary(o.toString());
				return true;
			}
		});

        final Preference fontSize = findPreference("personalization_font_size");
        fontSize.setTitle(App.getLocalizedText(R.string.font_size));
        final FontSizeDialog font = new FontSizeDialog(getActivity());
        // The summary starts from the label currently selected in the dialog and is refreshed each
        // time the dialog is dismissed.
        fontSize.setSummary(font.getSelectedLabel());
        fontSize.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                font.setTitle(fontSize.getTitle());
                font.show();
                font.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        fontSize.setSummary(font.getSelectedLabel());
                        BaseAdapter listAdapter = (BaseAdapter) getPreferenceScreen().getRootAdapter();
                        listAdapter.notifyDataSetChanged();
                    }
                });
                return false;
            }
        });

		final ListPreference viewStyle = (ListPreference) findPreference("catalog_style");
		viewStyle.setTitle(App.getLocalizedText(R.string.catalog_style));
		viewStyle.setDialogTitle(App.getLocalizedText(R.string.catalog_style));
		viewStyle.setNegativeButtonText(App.getLocalizedText(R.string.negative_alert_dialog));
		String[] itemsStyle = new String[]{
				App.getLocalizedText(R.string.catalog_style_item1),
				App.getLocalizedText(R.string.catalog_style_item2),
				App.getLocalizedText(R.string.catalog_style_item3)
		};
		// The stored values are "0" to "2"; only the localized labels are shown.
		String[] valuesStyle = new String[]{"0","1","2"};
		viewStyle.setEntries(itemsStyle);
		viewStyle.setEntryValues(valuesStyle);
		if (viewStyle.getValue() == null) {
			viewStyle.setValueIndex(0);
		}
		// getEntry maps the stored value to its label.
		viewStyle.setSummary(viewStyle.getEntry());
		viewStyle.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object o) {
				// The label is looked up from the new value because getEntry would still return
				// the old one at this point. An unknown value (ix -1) leaves the summary
				// unchanged. Example: "2" maps to the third label.
				int ix = viewStyle.findIndexOfValue(o.toString());
				if (ix >= 0) {
					preference.setSummary(viewStyle.getEntries()[ix]);
				}
				return true;
			}
		});

		displayNamePreference = findPreference("display_name");
		displayNamePreference.setTitle(App.getLocalizedText(R.string.display_name));
		displayNamePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// DisplayNameFragment stores its result under the cached key that onShow reads.
				PreferenceScreenFragment.newInstance(new DisplayNameFragment(),
						navigator);
				return true;
			}
		});
		
		final SwitchPreference timeFormatPreference = (SwitchPreference) findPreference("time_format");
		timeFormatPreference.setSwitchTextOff ("12H");
		timeFormatPreference.setSwitchTextOn ("24H");
		// With no stored value, the switch defaults to on, which means 24-hour.
		if (!getPreferenceManager().getSharedPreferences().contains("time_format")) {
			timeFormatPreference.setChecked(true);
		}
		timeFormatPreference.setOnPreferenceChangeListener(timeFormatListener);
		// Called once with null so the title shows the current time in the stored format before
		// any change.
		timeFormatListener.onPreferenceChange(timeFormatPreference, null);
	}

	@Override
	public void onShow() {
		// Guards against a screen that has no preference manager attached yet.
		if (getPreferenceManager() != null) {
			SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
			// Empty when the display name screen has never saved a name.
			String summary = prefs.getString("name_dispaly_summary_cached", "");
			displayNamePreference.setSummary(summary);
		}
	}

	@Override
	public void onHide() {

	}

	private Preference.OnPreferenceChangeListener timeFormatListener = new Preference.OnPreferenceChangeListener() {
		public boolean onPreferenceChange(Preference preference, Object newValue) {

			SwitchPreference switchPreference = (SwitchPreference) preference;
			Date date = new Date();
			// Null means "use the current switch state", which the initial call relies on;
			// otherwise the new Boolean value is used. Example: on uses "HH:mm", giving "14:05";
			// off uses "hh:mm aa", giving "02:05 PM".
			boolean checked = newValue != null ? (Boolean) newValue : switchPreference.isChecked();
			SimpleDateFormat dt = checked ? new SimpleDateFormat("HH:mm") : new SimpleDateFormat("hh:mm aa");

			String currentTimeString = dt.format(date);
			// The title is a snapshot of the time when the screen was built or the switch was
			// toggled; it does not keep ticking.
			switchPreference.setTitle(currentTimeString);
			return true;
		}
	};

	@Override
	public String getTitle() {
		return App.getLocalizedText(R.string.personalization);
	}
}
