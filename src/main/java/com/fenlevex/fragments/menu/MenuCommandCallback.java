/*
 * Handles a hotel picked from the list opened by HotelListCallback. If the pick's name equals
 * CommandHolder.command, it only goes back. If the pick is already the default hotel, it only
 * turns the loading indicator on. Otherwise, including when no default hotel is set, it sets the
 * company and menu types, makes the pick the default, refreshes the top page and opens the welcome
 * page.
 */
package com.fenlevex.fragments.menu;

import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.data.Hotel;
import com.fenlevex.fragments.hotellist.HotelSelectCallback;
import com.fenlevex.fragments.hotellist.HotelWelcomeFragment;

class MenuCommandCallback implements HotelSelectCallback {
    final HotelListCallback owner;

    MenuCommandCallback(HotelListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onHotelSelected(Hotel hotel) {
        Log.d("mylog3444", "HotelsPageFragment case MenuTabFragmentNew.MENU_CMD_CHOOSE_HOTEL");
        // HotelListCallback clears the command to an empty string, so this matches only a hotel
        // with an empty name unless the command is set again later.
        if (CommandHolder.command.equals(hotel.getName())) {
            MainActivity.instance.onBackPressed();
        } else if (App.getDefaultHotel() != null) {
            if (App.getDefaultHotel().getHotelId() == hotel.getHotelId()) {
                MainActivity.instance.onLoadingChanged(true);
            } else {
                // The types and the default hotel are set before refreshTopPage so the refresh and
                // the welcome page use the new values.
                App.setCompanyTypeId(123);
                App.setMenuType(0);
                App.setDefaultHotel(hotel);
                MainActivity.instance.refreshTopPage();
                HotelWelcomeFragment fragment = new HotelWelcomeFragment();
                MainActivity.instance.onPageShown(fragment);
            }
        } else {
            // With no default hotel yet, there is nothing to compare, so the pick is applied as a
            // switch.
            App.setCompanyTypeId(123);
            App.setMenuType(0);
            App.setDefaultHotel(hotel);
            MainActivity.instance.refreshTopPage();
            HotelWelcomeFragment fragment = new HotelWelcomeFragment();
            MainActivity.instance.onPageShown(fragment);
        }
    }
}
