/*
 * Shows a reviews entry and a queries entry. The reviews entry opens no page and only shows a
 * short toast. The queries entry pushes a PageBookingFragment after giving the InfoBlock it
 * received from SettingsHostFragment the activity's info blocks as sub-items, so infoBlock must be
 * set before that entry is clicked.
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
import com.fenlevex.fragments.booking.PageBookingFragment;

public class MyReviewsFragment extends android.support.v4.e.a_2 {

    public PageFragmentListener getHostFragment() {
        return hostFragment;
    }

    PageFragmentListener hostFragment;
    InfoBlock infoBlock;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        a(R.xml.my_world_developer_reviews);

        // Handler shared by entries that have no page yet: it shows the gift button text as a
        // short toast and returns false.
        OnPreferenceClickListener nullListener = new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Toast.makeText(getContext(), App.getLocalizedText(R.string.gift_button_text), Toast.LENGTH_SHORT).show();

                return false;
            }
        };


        Preference ordersPage = a("reviews");
        ordersPage.setTitle(App.getLocalizedText(R.string.my_world_my_reviews));
        ordersPage.setOnPreferenceClickListener(nullListener);
        Preference tableOrdersPage = a("queries");
        tableOrdersPage.setTitle(App.getLocalizedText(R.string.my_world_my_queries));
        tableOrdersPage.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                PageBookingFragment nextFragment = new PageBookingFragment();
                // The booking page gets a fixed title, marked as custom, and is told not to show
                // the menu icon.
                nextFragment.setTitle2(App.getLocalizedText(R.string.my_world_my_queries));
                nextFragment.setCustomTitle(true);
                nextFragment.setShowMenuIcon(false);
                MainActivity.lastTag = "";
                // Changes the shared InfoBlock in place: SettingsHostFragment passed its own block
                // reference, so that block now also carries MainActivity.instance.infoBlocks as
                // sub-items.
                infoBlock.setSubItems(MainActivity.instance.infoBlocks);

                nextFragment.setBlockInfo(infoBlock);

                // Pushed onto the host's stack, so back returns to this list.
                getHostFragment().pushPage(nextFragment);
                return false;
            }
        });





    }

    public void setHostFragment(PageFragmentListener hostFragment) {
        this.hostFragment = hostFragment;
    }

}
