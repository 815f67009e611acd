package com.fenlevex.fragments.hotellist;

import com.fenlevex.data.Hotel;

public interface HotelSelectCallback {
    void onHotelSelected(Hotel hotel);
}
