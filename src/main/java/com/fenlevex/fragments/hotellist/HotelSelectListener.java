/*
 * Callback through which HotelListFragment reports the hotel the user selected.
 */
package com.fenlevex.fragments.hotellist;

import com.fenlevex.data.Hotel;

public interface HotelSelectListener {

	void onHotelSelected(Hotel hotel);

}
