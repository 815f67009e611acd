/*
 * When a hotel is picked, makes it the default hotel, refreshes the top page and opens a
 * HotelWelcomeFragment.
 */
package com.fenlevex.fragments.menu;

import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.data.Hotel;
import com.fenlevex.fragments.hotellist.HotelSelectCallback;
import com.fenlevex.fragments.hotellist.HotelWelcomeFragment;

final class HotelSelectedCallback implements HotelSelectCallback {
    @Override
    public void onHotelSelected(Hotel hotel) {
        Log.d("mylog3444", "HotelsPageFragment case -1");
        // The default hotel is set before refreshTopPage so the refreshed page and the welcome
        // page see the new hotel.
        App.setDefaultHotel(hotel);
        MainActivity.instance.refreshTopPage();
        HotelWelcomeFragment fragment = new HotelWelcomeFragment();
        MainActivity.instance.onPageShown(fragment);
    }
}
