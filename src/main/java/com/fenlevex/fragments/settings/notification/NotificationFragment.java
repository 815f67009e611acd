/*
 * Builds the notification settings screen from the notification XML resource: five switch rows
 * that each open their own notification settings screen through a click listener, a delay list,
 * and a market offer row that is set up each time the screen is shown. Titles and list entries are
 * replaced with localized text. The market offer summary counts how many of its three offer flags
 * are stored as on, so it refreshes after returning from the detail screen that
 * MarketOfferClickListener opens.
 */
package com.fenlevex.fragments.settings.notification;

import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.fragments.settings.CustomListViewPreference;
import com.fenlevex.fragments.settings.SettingsScreen;
import com.fenlevex.fragments.settings.SuperSwitchPreference;

public class NotificationFragment extends SettingsScreen {
    /**
     * Log tag used when setting up the market offer row fails.
     */
    private static final  String  TAG               = NotificationFragment.class.getSimpleName();

    @Override
    public void buildPreferences() {
        addPreferencesFromResource(R.xml.notification);
        ((PreferenceCategory) findPreference("notification_settings")).setTitle(App.getLocalizedText(R.string.notification));
        // Each of the five switches gets a localized title, a click listener for its own screen, a
        // default of true and persistence, in the same pattern.
        SuperSwitchPreference notification_new_points = (SuperSwitchPreference) findPreference("notification_new_points");
        notification_new_points.setTitle(App.getLocalizedText(R.string.settings_new_points));
        notification_new_points.setClickListener(new NewPointsClickListener(this));
        notification_new_points.setDefaultValue(Boolean.valueOf(true));
        notification_new_points.setPersistent(true);
        SuperSwitchPreference notification_new_discounts = (SuperSwitchPreference) findPreference("notification_new_discounts");
        notification_new_discounts.setTitle(App.getLocalizedText(R.string.settings_new_discounts));
        notification_new_discounts.setClickListener(new NewDiscountsClickListener(this));
        notification_new_discounts.setDefaultValue(Boolean.valueOf(true));
        notification_new_discounts.setPersistent(true);
        SuperSwitchPreference notification_hotel_news = (SuperSwitchPreference) findPreference("notification_hotel_news");
        notification_hotel_news.setTitle(App.getLocalizedText(R.string.settings_personal_offer));
        notification_hotel_news.setClickListener(new HotelNewsClickListener(this));
        notification_hotel_news.setDefaultValue(Boolean.valueOf(true));
        notification_hotel_news.setPersistent(true);
        SuperSwitchPreference notification_orders_and_reservation = (SuperSwitchPreference) findPreference("notification_orders_and_reservation");
        notification_orders_and_reservation.setTitle(App.getLocalizedText(R.string.settings_notification_orders_and_reservation));
        notification_orders_and_reservation.setClickListener(new OrdersAndReservationClickListener(this));
        notification_orders_and_reservation.setDefaultValue(Boolean.valueOf(true));
        notification_orders_and_reservation.setPersistent(true);
        SuperSwitchPreference notification_feedback_reply = (SuperSwitchPreference) findPreference("notification_feedback_reply");
        notification_feedback_reply.setTitle(App.getLocalizedText(R.string.settings_notification_feedback_reply));
        notification_feedback_reply.setClickListener(new FeedbackReplyClickListener(this));
        notification_feedback_reply.setDefaultValue(Boolean.valueOf(true));
        notification_feedback_reply.setPersistent(true);
        // Entries and entry values are the same localized labels, so the stored value is the label
        // text itself, and the summary can show the value directly.
        String[] time = new String[]{App.getLocalizedText(R.string.settings_notification_in_time), App.getLocalizedText(R.string.settings_notification_5_min), App.getLocalizedText(R.string.settings_notification_10_min), App.getLocalizedText(R.string.settings_notification_20_min), App.getLocalizedText(R.string.settings_notification_30_min), App.getLocalizedText(R.string.settings_notification_60_min), App.getLocalizedText(R.string.settings_notification_120_min)};
        CustomListViewPreference notification_delay = (CustomListViewPreference) findPreference("notification_delay");
        notification_delay.setTitle(App.getLocalizedText(R.string.delay));
        notification_delay.setDialogTitle(App.getLocalizedText(R.string.delay));
        notification_delay.setNegativeButtonText(App.getLocalizedText(R.string.negative_alert_dialog));
        notification_delay.setEntries(time);
        notification_delay.setEntryValues(time);
        // With no stored value, the first entry is chosen so the summary is not empty.
        if (notification_delay.getValue() == null) {
            notification_delay.setValueIndex(0);
        }
        notification_delay.setSummary(notification_delay.getValue());
        // Attached after the initial summary is set, so it only updates the summary for later
        // changes made in the dialog.
        notification_delay.setOnPreferenceChangeListener(new DelayChangeListener(this));
        notification_delay.setDefaultValue(Boolean.valueOf(true));
        notification_delay.setPersistent(true);
    }

    @Override
    public void onShow() {
        // Done on every showing, not in buildPreferences, so the count reflects changes made on
        // the market offer detail screen.
        updateMarketOffer();
    }

    @Override
    public void onHide() {
    }

    @Override
    public String getTitle() {
        return App.getLocalizedText(R.string.notification);
    }

    /**
     * Sets the market offer row's title, summary and click listener. Each flag read is the row
     * key, an underscore and an entry of keys, for example notification_market_offer_shops. With
     * restaurants and shops on, count is 2 and the summary reads the market label followed by ":
     * 2". Any exception is logged at debug level, and the rest of the setup for that call is
     * skipped.
     */
    private void updateMarketOffer() {
        try {
            SuperSwitchPreference notification_market_offer = (SuperSwitchPreference) findPreference("notification_market_offer");
            notification_market_offer.setTitle(App.getLocalizedText(R.string.market_offer));
            String[] keys = new String[]{"restaurants", "entertainment_centers", "shops"};
            String[] titles = new String[]{App.getLocalizedText(R.string.settings_notification_offer_restaurants), App.getLocalizedText(R.string.settings_notification_offer_entertainment_centers), App.getLocalizedText(R.string.settings_notification_offer_shop)};
            Boolean location_restaurants = Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("notification_market_offer_restaurants", false));
            Boolean location_centers = Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("notification_market_offer_entertainment_centers", false));
            Boolean location_shops = Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("notification_market_offer_shops", false));
            int count = 0;
            if (location_restaurants.booleanValue()) {
                count = 0 + 1;
            }
            if (location_centers.booleanValue()) {
                count++;
            }
            if (location_shops.booleanValue()) {
                count++;
            }
            // String.format uses the default locale, so the digits of %d follow it.
            notification_market_offer.setSummary(String.format("%s: %d", new Object[]{App.getLocalizedText(R.string.market_just_offer), Integer.valueOf(count)}));
            // A new listener is made on each call and captures the current arrays.
            notification_market_offer.setClickListener(new MarketOfferClickListener(this, notification_market_offer, keys, titles));
            notification_market_offer.setDefaultValue(Boolean.valueOf(true));
            notification_market_offer.setPersistent(true);
        } catch (Exception e) {
            Log.d(TAG, "show-notifications", e);
        }
    }
}
