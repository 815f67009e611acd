/*
 * Shows a hotel list in the levelsAvatarsLayout frame as a child fragment of this tab. Picking a
 * hotel whose name differs from CommandHolder.currentName makes it the default hotel, refreshes
 * the top page, shows the welcome page, sends a refresh broadcast and clears stored changes.
 * Picking the same hotel again, or a null hotel, does nothing.
 */
package com.fenlevex.fragments.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.database.AppDatabaseHelper;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.Hotel;
import com.fenlevex.fragments.TabFragment;
import com.fenlevex.fragments.hotellist.HotelListFragment;
import com.fenlevex.fragments.hotellist.HotelSelectCallback;
import com.fenlevex.fragments.hotellist.HotelSelectListener;
import com.fenlevex.fragments.hotellist.HotelWelcomeFragment;
import com.fenlevex.fragments.menu.CommandHolder;

import java.util.ArrayList;

public class MyTeamFragment extends TabFragment {

    /**
     * Set in onCreateView before the list's select listener can fire, so the null check there
     * passes after creation.
     */
    HotelSelectCallback hotelListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_my_team_tab, container, false);

        FrameLayout levelsFrameLayout = (FrameLayout) rootView
                .findViewById(R.id.levelsAvatarsLayout);

        HotelListFragment fragment = new HotelListFragment();
        // The list starts with an empty hotel list.
        fragment.setHotels(new ArrayList<Hotel>());

        hotelListener = new HotelSelectCallback() {

            @Override
            public void onHotelChosen(Hotel hotel) {
                Log.d("mylog3444", "HotelsPageFragment case -1");

                App.setDefaultHotel(hotel);
                MainActivity.instance.refreshTopPage();
                HotelWelcomeFragment fg = new HotelWelcomeFragment();
                MainActivity.instance.onPageShown(fg);
            }
        };

        fragment.setSelectListener(new HotelSelectListener() {
            @Override
            public void onHotelSelected(Hotel hotel) {
                if (hotelListener != null) {
                    if (hotel != null) {
                        // Comparing by name skips re-selecting the current hotel, so no refresh or
                        // clearing happens for it.
                        if (!hotel.getName().equals(
                                CommandHolder.currentName)) {
                            hotelListener.onHotelChosen(hotel);

                            AppUtils.sendRefreshBroadcast(true);
                            // Stored changes are cleared only after the broadcast, and only when a
                            // database helper exists.
                            AppDatabaseHelper helper = App.changeStore
                                    .getDatabaseHelper();
                            if (helper != null) {
                                helper.clearChanges();
                            }
                        }
                    }
                }
            }
        });
        // The list fragment is handed to the child fragment manager together with the frame's id.
        getChildFragmentManager().a().b(levelsFrameLayout.getId(),
                fragment).c();

        return rootView;
    }

}
