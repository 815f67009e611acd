/*
 * Root settings menu. It passes R.xml.settings to a, then, for each of seven keys, takes the
 * Preference that a returns, gives it a title from the app's localized text for the same key, and
 * attaches a click handler. Each handler creates the matching SettingsScreen subclass and passes
 * it, with the navigator, to PreferenceScreenFragment.newInstance, which pushes a new page showing
 * it.
 */
package com.fenlevex.fragments.settings;

import android.os.Bundle;
import android.preference.Preference;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.fragments.PageFragmentListener;
import com.fenlevex.fragments.settings.currency.CurrencySettingsFragment;
import com.fenlevex.fragments.settings.messenger.MessengerSettingsFragment;
import com.fenlevex.fragments.settings.navigation.NavigationFragment;
import com.fenlevex.fragments.settings.notification.NotificationFragment;
import com.fenlevex.fragments.settings.preferences.PersonalizationFragment;
import com.fenlevex.fragments.settings.system.SystemSettingsFragment;

public class SettingsMenuFragment extends android.support.v4.e.a_2 {
    /**
     * Set by the host page. A click while it is null throws NullPointerException when newInstance
     * pushes the page.
     */
    PageFragmentListener navigator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        a(R.xml.settings);

        // One string serves both as the lookup key and as the localized text key, so adding an
        // entry needs the same name in both places.
        Preference personalization = a((CharSequence)"personalization");
        personalization.setTitle(getLocalizedString("personalization"));
        personalization.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                PreferenceScreenFragment.newInstance(new PersonalizationFragment(), navigator);
                // Returning false reports the click as unhandled, so the preference's default
                // click handling still runs after the page is pushed.
                return false;
            }
        });

        Preference system = a((CharSequence)"system");
        system.setTitle(getLocalizedString("system"));
        system.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                PreferenceScreenFragment.newInstance(new SystemSettingsFragment(), navigator);
                return false;
            }
        });

        Preference messenger = a((CharSequence)"messenger");
        messenger.setTitle(getLocalizedString("messenger"));
        messenger.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                PreferenceScreenFragment.newInstance(new MessengerSettingsFragment(), navigator);
                return false;
            }
        });


        Preference notification = a((CharSequence)"notification");
        notification.setTitle(getLocalizedString("notification"));
        notification.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                PreferenceScreenFragment.newInstance(new NotificationFragment(), navigator);
                return false;
            }
        });


        Preference currency = a((CharSequence)"currency");
        currency.setTitle(getLocalizedString("currency"));
        currency.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                PreferenceScreenFragment.newInstance(new CurrencySettingsFragment(), navigator);
                return false;
            }
        });


        Preference social = a((CharSequence)"social");
        social.setTitle(getLocalizedString("social"));
        social.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                PreferenceScreenFragment.newInstance(new SocialSettingsFragment(), navigator);
                return false;
            }
        });

        Preference navigation = a((CharSequence)"navigation");
        navigation.setTitle(getLocalizedString("navigation"));
        navigation.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                PreferenceScreenFragment.newInstance(new NavigationFragment(), navigator);
                return false;
            }
        });
    }

    private String getLocalizedString(String key) {
        // Text is fetched once, when the menu is created, so the titles reflect the language
        // active at that moment.
        return App.getInstance().getTextForKey(key).toString();
    }

    public void setNavigator(PageFragmentListener navigator) {
        // Must be called before the fragment receives clicks. MainSettingsFragment calls it before
        // adding the fragment.
        this.navigator = navigator;
    }
}
