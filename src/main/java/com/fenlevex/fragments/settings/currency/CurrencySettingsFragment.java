/*
 * Main currency settings screen. It holds a row showing the hotel and user currencies that opens
 * CurrencySelectFragment, an exchange-rate row that opens ExchangeRatesFragment, an ExchangeWidget
 * calculator, place links and display options. buildPreferences wires the rows once from
 * currency_pref. onShow reloads state each time the screen appears: it fills the two-currency row,
 * sets the calculator's names and rate, writes the rate summary and restores the calculator's last
 * amount. onHide saves that amount to shared preferences so onShow can put it back.
 */
package com.fenlevex.fragments.settings.currency;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.Currency;
import com.fenlevex.data.User2;
import com.fenlevex.fragments.settings.PreferenceScreenFragment;
import com.fenlevex.fragments.settings.SettingsScreen;

import java.util.Map;

public class CurrencySettingsFragment extends SettingsScreen {
	
	private CurrencyInfo2Preference currencySelectPref;
	private Preference exchangeRatesPref;
	private ExchangeWidget exchangeWidget;

	@Override
	public void buildPreferences() {
        addPreferencesFromResource(R.xml.currency_pref); 
        
        PreferenceCategory categoryMoney = (PreferenceCategory)findPreference("currency_setting_category_money");
        categoryMoney.setTitle(App.getLocalizedText(R.string.currency));
        
        PreferenceCategory categoryCurrency = (PreferenceCategory)findPreference("currency_setting_category_currency");
        categoryCurrency.setTitle(App.getLocalizedText(R.string.currency_setting_title));
        
        // Currency select screen
        currencySelectPref = (CurrencyInfo2Preference)findPreference("currency_select");
        currencySelectPref.setTitle(App.getLocalizedText(R.string.currency_select));
        currencySelectPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){

			@Override
			public boolean onPreferenceClick(Preference preference) {
				CurrencySelectFragment fragment = new CurrencySelectFragment();				
				PreferenceScreenFragment.newInstance(fragment, navigator);
				
				return false;
			}
        	
        });
        
        // Exchange rates screen
        exchangeRatesPref = findPreference("exchange_rates");
        exchangeRatesPref.setTitle(App.getLocalizedText(R.string.exchange_rates));
        exchangeRatesPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){

			@Override
			public boolean onPreferenceClick(Preference preference) {
				ExchangeRatesFragment fragment = new ExchangeRatesFragment();
				// The hotel currency is null when there is no default hotel. The user currency is
				// read at click time, so a change made on the select screen is picked up.
				fragment.setCurrencies(App.getDefaultHotel() != null ? App.getDefaultHotel().getCurrency() : null, getCurrentCurrency());
				PreferenceScreenFragment.newInstance(fragment, navigator);
				
				return false;
			}
        	
        });
        
        PreferenceCategory categoryExchangewidget = (PreferenceCategory)findPreference("exchange_widget_category");
        if (categoryExchangewidget != null) {
        	categoryExchangewidget.setTitle(App.getLocalizedText(R.string.exchange_rate_calculator));
        }
        
        // Kept in a field because onShow and onHide read and write the calculator after building.
        exchangeWidget = (ExchangeWidget)findPreference("exchange_widget");
        
        PreferenceCategory categoryPlaces = (PreferenceCategory)findPreference("currency_places_category");
        categoryPlaces.setTitle(App.getLocalizedText(R.string.places));
        
        Preference bankPlacesPref = findPreference("bank_places");
        bankPlacesPref.setTitle(App.getLocalizedText(R.string.bank_places));
        
        Preference myPlacesPref = findPreference("my_places");
        myPlacesPref.setTitle(App.getLocalizedText(R.string.my_places));
        
        CheckBoxPreference showSecondRatesPref = (CheckBoxPreference)findPreference("currency_show_second_rates");
        showSecondRatesPref.setDefaultValue(true);
        showSecondRatesPref.setTitle(App.getLocalizedText(R.string.currency_show_second_rates));


        ListPreference pref = (ListPreference)findPreference("currency_show_aftersign");

        
        pref.setTitle(App.getLocalizedText(R.string.settings_currency_show_decimal_places_sign));
        pref.setDialogTitle(App.getLocalizedText(R.string.settings_currency_show_decimal_places_sign));
        pref.setNegativeButtonText(App.getLocalizedText(R.string.negative_alert_dialog));
        
       
        // values, labels and summaries are parallel arrays: index 0 means no decimals and shows
        // "1000", 1 means one decimal with "1000.0", and 2 means two decimals with "1000.00".
        String values[] = { "currency_show_sign_decimal_no", "currency_show_sign_decimal_one", "currency_show_sign_decimal_two"};
        
        String labels[] = { App.getLocalizedText(R.string.alert_no), "1", "2" };
        final String summaries[] = { "1000", "1000.0", "1000.00" };
        
        pref.setEntries(labels);
        pref.setEntryValues(values);
        
        pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				
				ListPreference list = (ListPreference)preference;
				// findIndexOfValue returns -1 for a value not in values; in that case the summary
				// is left unchanged.
				int index = list.findIndexOfValue(newValue.toString());
				if (index >= 0) {
					list.setSummary(summaries[index]);
				}
				
				App.getCurrencyDecimalPlaces();
				
				// Returning true lets ListPreference store the new value.
				return true;
			}
        });
        
        // With nothing stored yet, one decimal place is chosen as the default and its summary
        // "1000.0" is shown.
        if (pref.getValue() == null && pref.getEntryValues().length > 0){
        	pref.setValueIndex(1);
        	pref.setSummary(summaries[1]);
        } else {
        	int index = pref.findIndexOfValue(pref.getValue());
        	if (index >= 0){

        		pref.setSummary(summaries[index]);
        	}
        }
        

	}
	
	/**
	 * Uses the same lookup as CurrencySelectFragment: the user's extra info first, then the saved
	 * preference defaulting to "USD", then the currency map. Returns null when the designation is
	 * not a key.
	 */
	final Currency getCurrentCurrency() {

		User2 user = App.getUser2();
		String designation = user != null ? user.getExtraInfo() : null;
		if (designation == null) {
			designation = getPageContext().getSharedPreferences().getString("user_selected_currency", "USD");
		}
		Map<String, Currency> currencies = App.getInstance2().getCurrencies();
		Currency currency = (designation == null || currencies == null || !currencies.containsKey(designation)) 
				? null : currencies.get(designation);
		return currency;
	}

	@Override
	public void onShow() {		
		// Shared preferences come from the page context, so without it nothing can be read.
		if (getPageContext() == null) return;
		
		Currency hotelCurrency = App.getDefaultHotel() != null ? App.getDefaultHotel().getCurrency() : null;
		Currency myCurrency = getCurrentCurrency();

		
		// Placeholders with an empty designation keep the row and the summary drawable; a missing
		// hotel currency shows the row's title text as its name.
		if (hotelCurrency == null) {
			hotelCurrency = new Currency();
			hotelCurrency.setName(App.getLocalizedText(R.string.currency_hotel));
			hotelCurrency.setDesignation("");
		}
		
		if (myCurrency == null) {
			myCurrency = new Currency();
			myCurrency.setName(App.getLocalizedText(R.string.currency_my));
			myCurrency.setDesignation("");
		}
		
		
		currencySelectPref.setFirstCurrency(hotelCurrency);
		currencySelectPref.setSecondCurrency(myCurrency);

		exchangeWidget.setFirstName(hotelCurrency.getName());
		exchangeWidget.setSecondName(myCurrency.getName());
		
		// 1.0 is used when no rate has been saved.
		float rate = getPageContext().getSharedPreferences().getFloat("current_exchange_rate", 1.0f);
		
		exchangeWidget.setRate(rate);
		
		// Chooses between the user's own rate label and the bank rate label; only the user's rate
		// can be shown inverted.
		boolean which = getPageContext().getSharedPreferences().getBoolean("currenct_exchange_rate_which", true);
				
		StringBuilder builder = new StringBuilder();
		
		boolean inverted = false;
		
		if (which) {
			builder.append(App.getLocalizedText(R.string.exchange_my));
			inverted = getPageContext().getSharedPreferences().getBoolean("exchange_my_inverted", false);
		} else {
			builder.append(App.getLocalizedText(R.string.exchange_bank));
		}
		
		// Example: with designations EUR and USD and a rate of 0.8, the plain form reads 1 EUR =
		// 0.8 USD and the inverted form 1 USD = 1.25 EUR, each number formatted by
		// Currency.priceFormat.
		if (inverted) {
			builder.append(String.format(" 1 %s = %s %s", myCurrency.getDesignation(), Currency.priceFormat.format((double)(1.0f / rate)), hotelCurrency.getDesignation()));
		} else {
			builder.append(String.format(" 1 %s = %s %s", hotelCurrency.getDesignation(), Currency.priceFormat.format((double)rate), myCurrency.getDesignation()));
		}
		
		
		exchangeRatesPref.setSummary(builder);
		
		float widgetValue = getPageContext().getSharedPreferences().getFloat("preferences_exchange_widget_value", Float.POSITIVE_INFINITY);
		
		// infinity marks that no value was stored yet
		if (!Float.isInfinite(widgetValue)) {
			exchangeWidget.setFirstValue(widgetValue);
		}
		
	}

	@Override
	public void onHide() {
		if (getPageContext() == null) return;
		SharedPreferences.Editor prefEditor = getPageContext().getSharedPreferences().edit();
		// getFirstValue returns 0 when the widget was never bound, so 0 is saved in that case.
		prefEditor.putFloat("preferences_exchange_widget_value", exchangeWidget.getFirstValue());
		prefEditor.commit();
	}

	@Override
	public String getTitle() {
		return App.getLocalizedText(R.string.currency);
	}
}
