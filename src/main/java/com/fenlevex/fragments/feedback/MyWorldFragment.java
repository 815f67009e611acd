/*
 * Top-level list of the user's personal pages; SettingsHostFragment shows it for the "main" key.
 * It loads one of two preference resources depending on whether the user groups contain "22" or
 * App.initialized is true, and only in that case wires the points_discounts entry. The
 * orders/reservations and reviews/queries entries push a nested SettingsHostFragment whose page
 * key selects MyOrdersFragment or MyReviewsFragment. Cart, messages and points/discounts open
 * their pages directly through the host listener, and the info block is handed down to the nested
 * hosts.
 */
package com.fenlevex.fragments.feedback;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.PageFragmentListener;
import com.fenlevex.fragments.cart.CartFragment;
import com.fenlevex.fragments.messages.MessagesFragment;

public class MyWorldFragment extends android.support.v4.e.a_2 {

    public PageFragmentListener getHostFragment() {
        return hostFragment;
    }

    public InfoBlock getInfoBlock() {
        return infoBlock;
    }

    PageFragmentListener hostFragment;
    InfoBlock infoBlock;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same test guards the points_discounts lookup below, so the two checks must change
        // together; the other entry keys are used without checks after either resource, so both
        // resources are expected to define them.
        if (App.getUserGroups().contains("22") || App.initialized) {
            a(R.xml.my_world_developer_ordered);
        }else {
            a(R.xml.my_world);

        }

        // created but not attached to any preference
        OnPreferenceClickListener nullListener = new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Toast.makeText(getContext(), App.getLocalizedText(R.string.gift_button_text), Toast.LENGTH_SHORT).show();

                return false;
            }
        };


        Preference replacePreference = a("orders_reservation");
        replacePreference.setTitle(App.getLocalizedText(R.string.my_world_my_orders_reservation));
        replacePreference.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                MainActivity.lastTag = "";
                // A new nested host is created on each click; its page key has to be set before it
                // is shown, because SettingsHostFragment reads the key in setupViews.
                SettingsHostFragment nextFragment = new SettingsHostFragment();
                nextFragment.setBlockInfo(getInfoBlock());
                nextFragment.setTitle2(App.getLocalizedText(R.string.my_world_my_orders_reservation));
                nextFragment.setPageKey("orders_reservation");
                getHostFragment().pushPage(nextFragment);
                return false;
            }
        });

        Preference cartPreference = a("cart");
        cartPreference.setTitle(App.getLocalizedText(R.string.my_world_my_cart));
        cartPreference.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                CartFragment nextFragment = new CartFragment();
                MainActivity.lastTag = "";
                // The cart replaces the current page through onPageChanged, while the nested hosts
                // and messages are pushed with pushPage.
                getHostFragment().onPageChanged(nextFragment, true, true);
                return false;
            }
        });



        Preference replacePreference2 = a("reviews_queries");
        replacePreference2.setTitle(App.getLocalizedText(R.string.my_world_my_reviews_queries));
        replacePreference2.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                MainActivity.lastTag = "";
                SettingsHostFragment nextFragment = new SettingsHostFragment();
                nextFragment.setBlockInfo(getInfoBlock());
                nextFragment.setTitle2(App.getLocalizedText(R.string.my_world_my_reviews_queries));
                nextFragment.setPageKey("reviews_queries");
                getHostFragment().pushPage(nextFragment);
                return false;
            }
        });

        // Only when my_world_developer_ordered was loaded above is the points_discounts entry
        // looked up and wired.
        if (App.getUserGroups().contains("22") || App.initialized) {
            Preference replacePreference4 = a("points_discounts");
            replacePreference4.setTitle(App.getLocalizedText(R.string.my_world_my_points_discounts));
            replacePreference4.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    MainActivity.lastTag = "";
                    DiscountPageFragment nextFragment = new DiscountPageFragment();
                    nextFragment.setTitle2(App.getLocalizedText(R.string.my_world_my_points_discounts));


                    nextFragment.setArguments(new Bundle());
                    // Reached from here, the discount page hides tabs and shows the points badge;
                    // discountsDisabled stays false, so any returned offers are shown.
                    nextFragment.setMenuEnabled(false);
                    nextFragment.setPointsMode(true);

                    getHostFragment().onPageChanged(nextFragment, true, true);



                    return false;
                }
            });
        }



        Preference replacePreference3 = a("messages");
        replacePreference3.setTitle(App.getLocalizedText(R.string.my_world_my_messages_income));
        replacePreference3.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                MessagesFragment nextFragment = new MessagesFragment();
                MainActivity.lastTag = "";
                // Messages is pushed, so back returns to this list.
                getHostFragment().pushPage(nextFragment);
                return false;
            }
        });







    }

    /**
     * The host must call this before any click; every handler here goes through getHostFragment().
     */
    public void setHostFragment(PageFragmentListener hostFragment) {
        this.hostFragment = hostFragment;
    }

}
