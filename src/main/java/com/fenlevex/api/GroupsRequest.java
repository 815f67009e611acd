/*
 * Fetches the rooms of the default hotel and parses ROOM_LIST into HotelRoom objects, reporting
 * the parse time in milliseconds to analytics under the request key.
 */
package com.fenlevex.api;

import com.analytics.core.events.Analytics;
import com.analytics.core.events.TimingEvent;
import com.fenlevex.App;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.HotelRoom;

import java.util.List;

public class GroupsRequest extends TypedApiRequest<List<HotelRoom>> {

    public GroupsRequest() {
        requestType = RequestType.APIRequestTypeHotels;
        url = "hotel_room";
        key = "com.fenlevex.api..hotel_room";
        params = ApiClient.commonParams();
        // The hotel id is read once, when the request is built, so a later change of default hotel
        // does not affect this request.
        params.put("ID", "" + App.getDefaultHotelId());
    }

    @Override
    public List<HotelRoom> parse(Object data) {
        long time = System.currentTimeMillis();
        List<HotelRoom> rooms = HotelRoom.parseList(HotelRoom.class, data, "ROOM_LIST");

        time = System.currentTimeMillis() - time;
        Analytics.getInstance().logEvent(new TimingEvent("API PARSE IN MILLISECOND").putAttribute(key, time));
        return rooms;
    }

}
