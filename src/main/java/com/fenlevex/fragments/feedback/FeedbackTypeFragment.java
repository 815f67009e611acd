/*
 * Sets up five review-type preferences. Each one is bound to a localized title and to the
 * NotificationSettings that NotificationSettingsDao.getOrCreate returns for that type's own fixed
 * negative id. Clicking a preference builds a NotificationSettingsFragment with those settings,
 * that title and setShowSameSettings(false), then pushes it through the PageFragmentListener host.
 * setHost has to be called before any click, because the click handler dereferences host.
 */
package com.fenlevex.fragments.feedback;

import android.os.Bundle;
import android.preference.Preference;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.data.notifications.NotificationSettings;
import com.fenlevex.data.notifications.NotificationSettingsDao;
import com.fenlevex.fragments.PageFragmentListener;
import com.fenlevex.fragments.notifications.NotificationSettingsFragment;

public class FeedbackTypeFragment extends android.support.v4.e.a_2 {

    InfoBlock infoBlock;
    PageFragmentListener host;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(R.xml.my_world_hotel_reviews);
        // The settings objects are fetched once here, in onCreate, and each one stays captured by
        // its preference's click listener for the life of this fragment.
        final NotificationSettings abs = NotificationSettingsDao.getOrCreate(-108);
        bindPreference(a("review_type_abuse"), abs, App.getLocalizedText(R.string.review_type_abuse));
        final NotificationSettings idea = NotificationSettingsDao.getOrCreate(-104);
        bindPreference(a("review_type_idea"), idea, App.getLocalizedText(R.string.review_type_idea));
        final NotificationSettings questions = NotificationSettingsDao.getOrCreate(-106);
        bindPreference(a("review_type_question"), questions, App.getLocalizedText(R.string.review_type_question));
        final NotificationSettings problem = NotificationSettingsDao.getOrCreate(-105);
        bindPreference(a("review_type_problem"), problem, App.getLocalizedText(R.string.review_type_problem));
        final NotificationSettings comments = NotificationSettingsDao.getOrCreate(-107);
        bindPreference(a("review_type_comm"), comments, App.getLocalizedText(R.string.review_type_comm));
    }

    /**
     * The settings and title are captured by the listener, so each preference opens a page for its
     * own settings. The title shown on the preference is also used as that page's title.
     */
    public void bindPreference(Preference pref, final com.fenlevex.data.notifications.NotificationSettings settings, final String title) {
        pref.setTitle(title);
        pref.setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        NotificationSettingsFragment otherFragment = new NotificationSettingsFragment();
                        otherFragment.setSettings(settings);
                        otherFragment.setShowSameSettings(false);
                        otherFragment.setTitle2(title);
                        host.pushPage(otherFragment);

                        // Returning false reports the click as not handled, so the preference's
                        // default click handling still runs after the page is pushed.
                        return false;
                    }
                }
        );

    }

    public void setHost(PageFragmentListener host2) {
        this.host = host2;
    }


}
