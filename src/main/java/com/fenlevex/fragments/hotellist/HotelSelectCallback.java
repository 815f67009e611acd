package com.fenlevex.fragments.hotellist;

import com.fenlevex.data.Hotel;

public interface HotelSelectCallback {
    // implementers give one of the two names; each hands on to the other
    default void onHotelSelected(Hotel hotel) {
        onHotelChosen(hotel);
    }

    default void onHotelChosen(Hotel hotel) {
        onHotelSelected(hotel);
    }
}
