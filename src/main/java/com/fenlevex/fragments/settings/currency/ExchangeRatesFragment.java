/*
 * Settings screen with two checkboxes that exclude each other: the bank rate, fixed at 1, or the
 * user's own rate. Clicking the own-rate box opens ExchangeRateDialog; on dismiss, the rate and
 * the inverted flag are stored under keys built from that preference's key, and its summary is
 * rebuilt. Each save recomputes the effective rate and the chosen source under fixed keys.
 * setCurrencies must be called before buildPreferences, which hands the currencies to the dialog.
 */
package com.fenlevex.fragments.settings.currency;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.Currency;
import com.fenlevex.fragments.settings.SettingsScreen;

public class ExchangeRatesFragment extends SettingsScreen{

    CheckBoxPreference bankPreference;
    CheckBoxPreference myPreference;
    ExchangeRateDialog exchangeDialog;

    Currency baseCurrency;
    Currency targetCurrency;

    /**
     * Makes the boxes behave like radio buttons: a box that is already checked refuses the change
     * by returning false, and ticking an unchecked box unticks the other one.
     */
    private Preference.OnPreferenceChangeListener changeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object o) {
            boolean changed = false;
            if (o != null) {
                boolean checked = (Boolean) o;
                CheckBoxPreference cb = ((CheckBoxPreference)preference);
                boolean currentEnabled = cb.isChecked();

                changed = true;

                if (!currentEnabled ) {
                    if (myPreference == preference){
                        // Ticking own-rate stores nothing here; the current rate is written when
                        // the dialog opened by the click listener is dismissed.
                        bankPreference.setChecked(!checked);
                    } else {
                        // Own-rate is unticked first, so the recompute reads it as unchecked and
                        // publishes the default rate of 1.
                        myPreference.setChecked(!checked?true:false);
                        onRateChanged();
                    }

                } else {
                    changed = false;
                }
            }
            return changed;
        }
    };

    /**
     * Runs on every click of the own-rate box, including one whose change was refused; returning
     * false leaves the click unmarked as handled.
     */
    private Preference.OnPreferenceClickListener clickListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {

            exchangeDialog.setTitle(App.getLocalizedText(R.string.exchange_my));
            exchangeDialog.show();
            exchangeDialog.setOnDismissListener(dismissListener);

            return false;
        }
    };

    /**
     * Stores the dialog's rate and flag and refreshes the own-rate summary with that rate.
     */
    DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            float rate = exchangeDialog.getRate();
            boolean inverted = exchangeDialog.getInverted();

            saveRate(rate);
            saveInverted(inverted);
            buildSummary(myPreference, rate, baseCurrency, targetCurrency);
        }
    };

    public void setCurrencies(Currency base, Currency target) {
        baseCurrency = base;
        targetCurrency = target;
    }

    private void saveRate(float rate) {

        SharedPreferences.Editor editor = getManager().getSharedPreferences().edit();
        // The rate lives under the preference key with "_rate" appended, and getSavedRate returns
        // 1 when nothing is stored.
        editor.putFloat(myPreference.getKey() + '_' + "rate", rate);
        editor.commit();
        saveCurrentRate();
    }

    private float getSavedRate() {
        return getManager().getSharedPreferences().getFloat(myPreference.getKey() + '_' + "rate", 1.0F);
    }

    private boolean getSavedInverted() {
        return getManager().getSharedPreferences().getBoolean(myPreference.getKey() + '_' + "inverted", false);
    }

    private void saveInverted(boolean invert) {

        SharedPreferences.Editor editor = getManager().getSharedPreferences().edit();
        editor.putBoolean(myPreference.getKey() + '_' + "inverted", invert);
        editor.commit();
        saveCurrentRate();
    }

    private float getDefaultRate() {
        return (float)1;
    }

    final void onRateChanged() {
        saveCurrentRate();
    }

    /**
     * Own rate if that box is ticked, otherwise the bank default of 1.
     */
    private float getCurrentRate() {
        boolean my = myPreference.isChecked();
        float res;

        if (my) {
            res = getSavedRate();
        } else {
            res = getDefaultRate();
        }
        return res;
    }

    /**
     * Publishes the effective rate and which box supplies it; anything reading them must use these
     * exact key strings.
     */
    public void saveCurrentRate() {
        SharedPreferences.Editor editor = getManager().getSharedPreferences().edit();
        float res;
        res = getCurrentRate();
        boolean which = myPreference.isChecked();

        editor.putFloat("current_exchange_rate", res);
        editor.putBoolean("currenct_exchange_rate_which", which);
        editor.commit();
    }

    @Override
    public void buildPreferences() {

        // A new dialog on each build, given the currencies stored earlier by setCurrencies.
        exchangeDialog = new ExchangeRateDialog(getActivity());
        exchangeDialog.setCurrencies(baseCurrency, targetCurrency);

        addPreferences(R.xml.exchange_rates_pref);
        bankPreference = (CheckBoxPreference) findPref("exchange_bank");
        bankPreference.setTitle(App.getLocalizedText(R.string.exchange_bank));

        // The bank row always shows a rate of 1.
        buildSummary(bankPreference, 1f, baseCurrency, targetCurrency);
        bankPreference.setOnPreferenceChangeListener(changeListener);

        myPreference = (CheckBoxPreference) findPref("exchange_my");
        myPreference.setTitle(App.getLocalizedText(R.string.exchange_my));
        myPreference.setOnPreferenceChangeListener(changeListener);
        myPreference.setOnPreferenceClickListener(clickListener);

        // Seeds the dialog from stored values so that the direct dismiss-listener call below saves
        // them again and writes the current rate.
        exchangeDialog.setRate(getSavedRate());
        exchangeDialog.setInverted(getSavedInverted());

        // Apply the stored values to the summary and the current rate
        dismissListener.onDismiss(exchangeDialog);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public String getTitle() {
        return App.getLocalizedText(R.string.exchange_rates);
    }


    /**
     * Builds two lines; rate 4 with base A and target B gives "1 A  = 4 B " then "1 B  = 0.25 A ",
     * numbers as priceFormat renders them, and a null currency just drops its name.
     */
    static void buildSummary(Preference preference, float rate, Currency base, Currency target){

        StringBuilder str = new StringBuilder();

        str.append("1");
        if (base != null){
            str.append(' ').append(base.getDesignation()).append(' ');
        }
        str.append(" = ").append(Currency.priceFormat.format(rate));
        if (target != null){
            str.append(' ').append(target.getDesignation()).append(' ');
        }
        str.append("\r\n");

        str.append("1");
        if (target != null){
            str.append(' ').append(target.getDesignation()).append(' ');
        }
        str.append(" = ").append(Currency.priceFormat.format(1f/rate));
        if (base != null){
            str.append(' ').append(base.getDesignation()).append(' ');
        }
        preference.setSummary(str);
    }
}
