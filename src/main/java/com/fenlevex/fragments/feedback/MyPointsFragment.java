/*
 * Offers a discounts entry, a points entry and a show-empty checkbox, and the checkbox's saved
 * value decides which page each entry opens. Discounts opens a DiscountPageFragment with
 * discountsDisabled taken from the checkbox, so it shows its empty page when the box is checked.
 * Points opens PointsEmptyFragment through onPageChanged when checked, and otherwise pushes
 * PointsProfileFragment. showEmptyPref is looked up only after the listeners are attached, but
 * they read it only on a click, after onCreate has finished.
 */
package com.fenlevex.fragments.feedback;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.data.infoblock.InfoBlock;
import com.fenlevex.fragments.PageFragmentListener;
import com.fenlevex.fragments.categories.PointsEmptyFragment;
import com.fenlevex.fragments.categories.PointsProfileFragment;

public class MyPointsFragment extends android.support.v4.e.a_2 {

    public PageFragmentListener getHostFragment() {
        return hostFragment;
    }

    PageFragmentListener hostFragment;
    InfoBlock infoBlock;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        a(R.xml.my_world_developer_points);

        Preference ordersPage = a("discounts");
        ordersPage.setTitle(App.getLocalizedText(R.string.my_world_my_discounts));
        ordersPage.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Reads the checkbox's saved value under its key through the standard
                // SharedPreferences lookup, which gives false if nothing has been stored yet.
                boolean showEmpty = a().getSharedPreferences().getBoolean(showEmptyPref.getKey(), false);

                MainActivity.lastTag = "";

                DiscountPageFragment nextFragment = new DiscountPageFragment();

                nextFragment.setTitle2(App.getLocalizedText(R.string.my_world_my_discounts));
                nextFragment.setDiscountsDisabled(showEmpty);
                nextFragment.setArguments(new Bundle());
                // Reached from here, the discount page shows its tabs and keeps pointsMode false,
                // so no badge; MyWorldFragment opens the same page with tabs off and the badge on.
                nextFragment.setMenuEnabled(true);
                getHostFragment().onPageChanged(nextFragment, true, true);
                return false;
            }
        });
        Preference pointsPage = a("points");
        pointsPage.setTitle(App.getLocalizedText(R.string.my_world_my_points));
        pointsPage.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                boolean showEmpty = a().getSharedPreferences().getBoolean(showEmptyPref.getKey(), false);

                MainActivity.lastTag = "";
                if (showEmpty) {
                    PointsEmptyFragment discountEmptyFragment = new PointsEmptyFragment();
                    getHostFragment().onPageChanged(discountEmptyFragment, true, true);
                } else {
                    PointsProfileFragment nextFragment = new PointsProfileFragment();
                    // The profile page is pushed with pushPage, while the empty page goes through
                    // onPageChanged like the discount page above.
                    getHostFragment().pushPage(nextFragment);
                }


                return false;
            }
        });



        showEmptyPref = (CheckBoxPreference) a("showEmptyPoints");
        showEmptyPref.setTitle(App.getLocalizedText(R.string.my_world_my_points_show_empty));

    }

    /**
     * Assigned at the end of onCreate; the click handlers use only its key.
     */
    CheckBoxPreference showEmptyPref;

    public void setHostFragment(PageFragmentListener hostFragment) {
        this.hostFragment = hostFragment;
    }

}
