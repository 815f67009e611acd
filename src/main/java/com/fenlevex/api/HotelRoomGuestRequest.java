/*
 * Fetches the guests staying in one room of the default hotel and parses GUEST_LIST into users,
 * timing the parse for analytics.
 */
package com.fenlevex.api;

import com.analytics.core.events.Analytics;
import com.analytics.core.events.TimingEvent;
import com.fenlevex.App;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HotelRoomGuestRequest extends TypedApiRequest<List<User>> {

    private ArrayList<Object> objects = new ArrayList<>();

    public HotelRoomGuestRequest(String roomId) {
        setCancelled(true);
        requestType = RequestType.APIRequestTypeLogin;
        url = "hotel_room_guest";
        key = "com.fenlevex.api..hotel_room_guest";
        params = ApiClient.commonParams();
        params.put("HOTEL_ID", "" + App.getDefaultHotelId());
        // roomId is sent unchanged as ID alongside HOTEL_ID, which is read when the request is
        // built.
        params.put("ID", roomId);
    }

    @Override
    public List<User> parse(Object data) {
        long time = System.currentTimeMillis();


        List<User> users = new ArrayList<>();
        // A null or non-JSONObject payload yields an empty list without a parse attempt, and the
        // timing event is still logged.
        if(data != null && data instanceof JSONObject) {
            JSONObject item = (JSONObject) data;

            users = User.parseList(User.class,item, "GUEST_LIST");
        }

        time = System.currentTimeMillis() - time;
        Analytics.getInstance().logEvent(new TimingEvent("API PARSE IN MILLISECOND").putAttribute(key, time));
        return users;
    }
}
