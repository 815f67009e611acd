/*
 * When the hotel list loads, opens a hotel list page with the menu icon and view mode 123. Hotel
 * picks go to a MenuCommandCallback. It then clears CommandHolder.command and shows the page
 * through MainActivity. Errors are ignored.
 */
package com.fenlevex.fragments.menu;

import com.fenlevex.MainActivity;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.Hotel;
import com.fenlevex.fragments.hotellist.HotelSelectCallback;
import com.fenlevex.fragments.hotellist.HotelsListFragment;

import java.util.List;

final class HotelListCallback implements ResponseCallback<List<Hotel>> {
    @Override
    public void onSuccess(TypedApiRequest<List<Hotel>> request, List<Hotel> result) {
        HotelsListFragment hotelsListFragment = new HotelsListFragment();
        hotelsListFragment.setShowMenuIcon(true);
        hotelsListFragment.setHotels(result);
        hotelsListFragment.setViewMode(123);
        HotelSelectCallback callback = new MenuCommandCallback(this);
        hotelsListFragment.setCallback(callback);
        // MenuCommandCallback compares the picked hotel's name with this value to decide whether
        // to go back instead of switching hotels.
        CommandHolder.command = "";
        MainActivity.instance.onPageShown(hotelsListFragment);
    }

    @Override
    public void onError(TypedApiRequest<List<Hotel>> request) {

    }
}
