/*
 * Offers two entries, orders and reservations, and on a click switches the current page through
 * the host listener to order.MyOrdersFragment or TableOrdersFragment. SettingsHostFragment creates
 * it for the "orders_reservation" key and calls setHostFragment before the list is shown; both
 * click handlers depend on that listener.
 */
package com.fenlevex.fragments.feedback;

import android.os.Bundle;
import android.preference.Preference;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.PageFragmentListener;
import com.fenlevex.fragments.TableOrdersFragment;

public class MyOrdersFragment extends android.support.v4.e.a_2 {

    public PageFragmentListener getHostFragment() {
        return hostFragment;
    }

    PageFragmentListener hostFragment;
    InfoBlock infoBlock;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         a(R.xml.my_world_developer_orders);



        Preference ordersPage = a("orders");
        ordersPage.setTitle(App.getLocalizedText(R.string.my_world_my_orders));
        ordersPage.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                com.fenlevex.fragments.order.MyOrdersFragment nextFragment = new com.fenlevex.fragments.order.MyOrdersFragment();

                MainActivity.lastTag = "";
                hostFragment.onPageChanged(nextFragment, true, true);
                // Returning false leaves the click unconsumed by this listener, so the
                // preference's default click handling still runs.
                return false;
            }
        });
        Preference tableOrdersPage = a("reservation");
        tableOrdersPage.setTitle(App.getLocalizedText(R.string.my_world_my_reservation));
        tableOrdersPage.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                TableOrdersFragment nextFragment = new TableOrdersFragment();
                // The reservations page is told not to show the menu icon.
                nextFragment.setShowMenu(false);

                MainActivity.lastTag = "";
                getHostFragment().onPageChanged(nextFragment, true, true);
                return false;
            }
        });





    }

    /**
     * Must be called before any entry is clicked, since both handlers call the listener.
     */
    public void setHostFragment(PageFragmentListener hostFragment) {
        this.hostFragment = hostFragment;
    }

}
