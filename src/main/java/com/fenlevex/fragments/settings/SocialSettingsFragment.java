/*
 * Builds the social-network settings screen by inflating the social preference XML, localizing the
 * category and eight switch rows, and attaching a click listener to each row. Every listener
 * creates a fresh SettingsDetailFragment and fills it with that row's key as prefix, its current
 * title and an icon. It also passes the same category label and the same four key and title arrays
 * to each one, then hands it to the inherited navigator. All lookups by key depend on the XML
 * having been added first in buildPreferences.
 */
package com.fenlevex.fragments.settings;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceCategory;
import android.view.View;

import com.fenlevex.App;
import com.fenlevex.R;

import java.util.ArrayList;
import java.util.List;

public class SocialSettingsFragment extends SettingsScreen {

    public SocialSettingsFragment() {
    }

    @Override
    public void buildPreferences() {
        // This must run before any findPreference call: until the XML is added the keys resolve to
        // null, and the casts that follow would then fail with a NullPointerException on first
        // use.
        addPreferencesFromResource(R.xml.social);

        // The social category is looked up under the key "languages_settings" and retitled with
        // the social string, so the XML must keep that key on a PreferenceCategory or the cast
        // throws.
        PreferenceCategory catSettings = (PreferenceCategory) findPreference("languages_settings");
        catSettings.setTitle(App.getLocalizedText(R.string.social));

        // Collects the package name of each installed application into installedApps, asking the
        // package manager for metadata as well.
        List<ApplicationInfo> packages = getActivity().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        ArrayList<String> installedApps = new ArrayList<String>();
        for (ApplicationInfo packageInfo : packages) {
            installedApps.add(packageInfo.packageName);
        }

        // Each row is cast to SuperSwitchPreference, so the XML must declare that type under the
        // matching key; setClickListener comes from that type, not from the stock Preference.
        final SuperSwitchPreference socialFacebook = (SuperSwitchPreference)findPreference("social_facebook");
        socialFacebook.setTitle(App.getLocalizedText(R.string.facebook));
        socialFacebook.setSummary(App.getLocalizedText(R.string.review_facebook));

        // keys and titles are parallel arrays, with index i of one paired with index i of the
        // other; for example, "check_in" pairs with the check-in title at index 3. They are final
        // so the anonymous listeners can capture them, and all eight detail screens share these
        // same array objects.
        final String[] keys = {"review", "photo", "attach", "check_in"};
        final String[] titles = {
                App.getLocalizedText(R.string.settings_social_review),
                App.getLocalizedText(R.string.settings_social_photo),
                App.getLocalizedText(R.string.settings_social_attach),
                App.getLocalizedText(R.string.settings_social_check_in)
        };
        // Resolved once here and captured by every listener, so a language change after the screen
        // is built does not reach this label until buildPreferences runs again.
        final String category = App.getLocalizedText(R.string.settings_social_auto_send);

        // The key and title are read when the click happens, not when the listener is built. The
        // (String) cast holds because the title was just set from a String returned by
        // App.getLocalizedText.
        socialFacebook.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new detail fragment is made on each click, so no settings state carries over
                // between visits apart from what is stored under the prefix.
                SettingsDetailFragment detailFragment = new SettingsDetailFragment();
                detailFragment.setPrefix(socialFacebook.getKey());
                detailFragment.setTitle2((String) socialFacebook.getTitle());
                detailFragment.setIcon(R.drawable.facebook);
                detailFragment.setCategory(category);
                detailFragment.setKeys(keys);
                detailFragment.setTitles(titles);
                // navigator is not declared in this class, so it comes from SettingsScreen; the
                // detail fragment is fully configured before being handed over.
                navigator.navigateTo(detailFragment);
            }
        });

        // Same pattern as the row above: fixed key, localized title and summary, and a listener
        // that differs only in the prefix key and icon.
        final SuperSwitchPreference socialInsrtagram = (SuperSwitchPreference)findPreference("social_insrtagram");
        socialInsrtagram.setTitle(App.getLocalizedText(R.string.insrtagram));
        socialInsrtagram.setSummary(App.getLocalizedText(R.string.review_insrtagram));

        socialInsrtagram.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsDetailFragment detailFragment = new SettingsDetailFragment();
                detailFragment.setPrefix(socialInsrtagram.getKey());
                detailFragment.setTitle2((String) socialInsrtagram.getTitle());
                detailFragment.setIcon(R.drawable.instagramm);
                detailFragment.setCategory(category);
                detailFragment.setKeys(keys);
                detailFragment.setTitles(titles);
                navigator.navigateTo(detailFragment);
            }
        });

        // The prefix passed on is the preference key ("social_vk" here), so each network's detail
        // settings stay separate while sharing the four sub-keys.
        final SuperSwitchPreference socialVK = (SuperSwitchPreference)findPreference("social_vk");
        socialVK.setTitle(App.getLocalizedText(R.string.vk));
        socialVK.setSummary(App.getLocalizedText(R.string.review_vk));

        socialVK.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsDetailFragment detailFragment = new SettingsDetailFragment();
                detailFragment.setPrefix(socialVK.getKey());
                detailFragment.setTitle2((String) socialVK.getTitle());
                detailFragment.setIcon(R.drawable.vk);
                detailFragment.setCategory(category);
                detailFragment.setKeys(keys);
                detailFragment.setTitles(titles);
                navigator.navigateTo(detailFragment);
            }
        });

        final SuperSwitchPreference socialTwitter = (SuperSwitchPreference)findPreference("social_twitter");
        socialTwitter.setTitle(App.getLocalizedText(R.string.twitter));
        socialTwitter.setSummary(App.getLocalizedText(R.string.review_twitter));

        socialTwitter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsDetailFragment detailFragment = new SettingsDetailFragment();
                detailFragment.setPrefix(socialTwitter.getKey());
                detailFragment.setTitle2((String) socialTwitter.getTitle());
                detailFragment.setIcon(R.drawable.twitter);
                detailFragment.setCategory(category);
                detailFragment.setKeys(keys);
                detailFragment.setTitles(titles);
                navigator.navigateTo(detailFragment);
            }
        });

        // As with the rows before it, only the key, strings and icon differ, while category, keys
        // and titles stay shared.
        final SuperSwitchPreference socialLinkedin = (SuperSwitchPreference)findPreference("social_linkedin");
        socialLinkedin.setTitle(App.getLocalizedText(R.string.linkedin));
        socialLinkedin.setSummary(App.getLocalizedText(R.string.review_linkedin));

        socialLinkedin.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsDetailFragment detailFragment = new SettingsDetailFragment();
                detailFragment.setPrefix(socialLinkedin.getKey());
                detailFragment.setTitle2((String) socialLinkedin.getTitle());
                detailFragment.setIcon(R.drawable.twitter);
                detailFragment.setCategory(category);
                detailFragment.setKeys(keys);
                detailFragment.setTitles(titles);
                navigator.navigateTo(detailFragment);
            }
        });

        final SuperSwitchPreference socialOK = (SuperSwitchPreference)findPreference("social_ok");
        socialOK.setTitle(App.getLocalizedText(R.string.odnoklassniki));
        socialOK.setSummary(App.getLocalizedText(R.string.review_odnoklassniki));

        socialOK.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsDetailFragment detailFragment = new SettingsDetailFragment();
                detailFragment.setPrefix(socialOK.getKey());
                detailFragment.setTitle2((String) socialOK.getTitle());
                detailFragment.setIcon(R.drawable.twitter);
                detailFragment.setCategory(category);
                detailFragment.setKeys(keys);
                detailFragment.setTitles(titles);
                navigator.navigateTo(detailFragment);
            }
        });

        // The one-letter key "social_g" and the string and drawable of the same name are used as
        // they stand.
        final SuperSwitchPreference socialG = (SuperSwitchPreference)findPreference("social_g");
        socialG.setTitle(App.getLocalizedText(R.string.g));
        socialG.setSummary(App.getLocalizedText(R.string.review_g));

        socialG.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsDetailFragment detailFragment = new SettingsDetailFragment();
                detailFragment.setPrefix(socialG.getKey());
                detailFragment.setTitle2((String) socialG.getTitle());
                detailFragment.setIcon(R.drawable.g);
                detailFragment.setCategory(category);
                detailFragment.setKeys(keys);
                detailFragment.setTitles(titles);
                navigator.navigateTo(detailFragment);
            }
        });

        // The last of the eight rows; it is built the same way as the others.
        final SuperSwitchPreference socialYouTube = (SuperSwitchPreference)findPreference("social_youtube");
        socialYouTube.setTitle(App.getLocalizedText(R.string.youtube));
        socialYouTube.setSummary(App.getLocalizedText(R.string.review_youtube));

        socialYouTube.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsDetailFragment detailFragment = new SettingsDetailFragment();
                detailFragment.setPrefix(socialYouTube.getKey());
                detailFragment.setTitle2((String) socialYouTube.getTitle());
                detailFragment.setIcon(R.drawable.youtube);
                detailFragment.setCategory(category);
                detailFragment.setKeys(keys);
                detailFragment.setTitles(titles);
                navigator.navigateTo(detailFragment);
            }
        });
    }

    /**
     * Showing and hiding need no work here because everything is set up once in buildPreferences.
     */
    @Override
    public void onShow() { }

    @Override
    public void onHide() { }

    /**
     * Uses the same string resource as the category title set above, so the screen title and
     * category heading match.
     */
    @Override
    public String getTitle() {
        return App.getLocalizedText(R.string.social);
    }
}
