/*
 * Settings screen that shows the default hotel's currency as a read-only row and the user's own
 * currency as a row that opens a CurrencyPickerDialog. The user's currency comes from the user's
 * extra info, then from the saved "user_selected_currency" preference, with "USD" as the fallback.
 * When the picker closes with a currency chosen, that currency is written to both the extra info
 * and the preference and the row is updated, so both sources agree on the next load.
 */
package com.fenlevex.fragments.settings.currency;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.widget.BaseAdapter;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.Currency;
import com.fenlevex.data.Hotel;
import com.fenlevex.data.User2;
import com.fenlevex.fragments.settings.SettingsScreen;

import java.util.Map;

public class CurrencySelectFragment extends SettingsScreen {

	@Override
	public void buildPreferences() {
		
		addPreferencesFromResource(R.xml.currency_select_pref);
		
		final CurrencyInfo1Preference currencyHotelPref = (CurrencyInfo1Preference)findPreference("currency_hotel");
		currencyHotelPref.setTitle(App.getLocalizedText(R.string.currency_hotel));
		// The hotel row only displays information, so it is not clickable.
		currencyHotelPref.setSelectable(false);
		
		Hotel hotel = App.getDefaultHotel();
		
		if (hotel == null) {
			// This text stays visible because CurrencyInfo1Preference shows the summary in its
			// label slot until a currency is set.
			currencyHotelPref.setSummary(App.getLocalizedText(R.string.hotel_not_selected));
		} else {
			currencyHotelPref.setCurrency(hotel.getCurrency());
		}
		
		final CurrencyInfo1Preference currencyMyPref = (CurrencyInfo1Preference)findPreference("currency_my");
		currencyMyPref.setTitle(App.getLocalizedText(R.string.currency_my));
		
		Currency currency = getCurrentCurrency();
		currencyMyPref.setCurrency(currency);
		
		// One dialog serves every click, so its last selection carries over between openings.
		final CurrencyPickerDialog pickerDialog = new CurrencyPickerDialog(getActivity());
		
		currencyMyPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				 
				pickerDialog.setTitle(App.getLocalizedText(R.string.currency_my));
				pickerDialog.show();
				
				// Each click replaces the previous listener; it is attached right after show,
				// before the user can tap a row.
				pickerDialog.setOnDismissListener(new OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						
						((BaseAdapter)getPreferenceScreen().getRootAdapter()).notifyDataSetChanged();
						
						// This is null only if nothing was ever picked, since the dialog keeps its
						// last choice.
						Currency currency = pickerDialog.getSelectedCurrency();
						

						if (currency != null) {
							
							User2 user = App.getUser2();
							if (user != null) {
								user.setExtraInfo(currency.getDesignation());
							}
							
							
							currencyMyPref.setCurrency(currency);							
							
							SharedPreferences.Editor prefEditor = getPageContext().getSharedPreferences().edit();
							prefEditor.putString("user_selected_currency", currency.getDesignation());
							// commit writes synchronously, so the value is stored before
							// getCurrentCurrency next reads it.
							prefEditor.commit();
						}
					}
				});
 
				// Returning false leaves the click unconsumed, so the default handling still runs.
				return false;
			}
		});
		

	}

	@Override
	public void onShow() {

	}

	@Override
	public void onHide() {

	}

	@Override
	public String getTitle() {
		return App.getLocalizedText(R.string.currency_select);
	}
	
	private Currency getCurrentCurrency() {

		User2 user = App.getUser2();
		String designation = user != null ? user.getExtraInfo() : null;
		// Example: with no user and no saved preference, "USD" is looked up, and a designation
		// missing from the map yields null.
		if (designation == null) {
			designation = getPageContext().getSharedPreferences().getString("user_selected_currency", "USD");
		}
		Map<String, Currency> currencies = App.getInstance2().getCurrencies();
		Currency currency = (designation == null || currencies == null || !currencies.containsKey(designation)) 
				? null : currencies.get(designation);
		return currency;
	}

}
