/*
 * Builds the messenger media settings screen from an XML resource. The category takes this
 * screen's title, and five deletion preferences (text, audio, photo, video and call history) get
 * localized titles and one shared listener. That listener's callback has an empty body, so picking
 * a period has no effect beyond the dialog closing. onShow and onHide do nothing.
 */
package com.fenlevex.fragments.settings.messenger;

import android.preference.PreferenceCategory;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.fragments.settings.SettingsScreen;

public class MediaSettingsFragment extends SettingsScreen {

	private DeleteTypeListPreference deleteTextPref;
	private DeleteTypeListPreference deleteAudioPref;
	private DeleteTypeListPreference deletePhotoPref;
	private DeleteTypeListPreference deleteVideoPref;
	private DeleteTypeListPreference deleteCallHistoryPref;
	
	@Override
	public void buildPreferences() {
		addPreferencesFromResource(R.xml.messenger_media);
		// This key and every key below must exist in the XML with a matching type, or the cast or
		// the following call throws.
		PreferenceCategory pc = (PreferenceCategory)findPreference("media_settings");
		pc.setTitle(getTitle());
		
		deleteTextPref = (DeleteTypeListPreference) findPreference("delete_text");
		deleteTextPref.setTitle(App.getLocalizedText(R.string.settings_messenger_delete_text));
		deleteTextPref.setListener(listener);
		
		deleteAudioPref = (DeleteTypeListPreference) findPreference("delete_audio");
		deleteAudioPref.setTitle(App.getLocalizedText(R.string.settings_messenger_delete_audio));
		deleteAudioPref.setListener(listener);
		
		deletePhotoPref = (DeleteTypeListPreference) findPreference("delete_photo");
		deletePhotoPref.setTitle(App.getLocalizedText(R.string.settings_messenger_delete_photo));
		deletePhotoPref.setListener(listener);
		
		deleteVideoPref = (DeleteTypeListPreference) findPreference("delete_video");
		deleteVideoPref.setTitle(App.getLocalizedText(R.string.settings_messenger_delete_video));
		deleteVideoPref.setListener(listener);
		
		deleteCallHistoryPref = (DeleteTypeListPreference) findPreference("delete_call_history");
		deleteCallHistoryPref.setTitle(App.getLocalizedText(R.string.settings_messenger_delete_call_history));
		deleteCallHistoryPref.setListener(listener);
	}
	
	/**
	 * Shared by all five preferences; the preference argument identifies which one fired.
	 */
	private OnDeleteTypeListener listener = new OnDeleteTypeListener() {
		
		@Override
		public void onDeleteTypeSelected(DeleteTypeListPreference preference, String deleteType) {
		}
	};

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	/**
	 * Also used for the category heading in buildPreferences.
	 */
	@Override
	public String getTitle() {
		return App.getLocalizedText(R.string.settings_messenger_media);
	}
	
}
