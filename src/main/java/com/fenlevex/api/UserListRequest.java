/*
 * Fetches the user list of the default hotel and parses USER_LIST into users, logging the parse
 * time in milliseconds to analytics under the request key.
 */
package com.fenlevex.api;

import com.analytics.core.events.Analytics;
import com.analytics.core.events.TimingEvent;
import com.fenlevex.App;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.User;

import java.util.List;

public class UserListRequest extends TypedApiRequest<List<User>> {

    public UserListRequest() {
        setCancelled(false);
        requestType = RequestType.APIRequestTypeHotels;
        url = "user_get";
        key = "com.fenlevex.api..user_get";
        params = ApiClient.commonParams();
        params.put("HOTEL_ID", "" + App.getDefaultHotelId());
    }

    @Override
    public List<User> parse(Object data) {
        long time = System.currentTimeMillis();
        // Unlike the employee request, the parsed users are only returned; nothing is added to the
        // roster store.
        List<User> roster = User.parseList(User.class, data, "USER_LIST");

        time = System.currentTimeMillis() - time;
        Analytics.getInstance().logEvent(new TimingEvent("API PARSE IN MILLISECOND").putAttribute(key, time));

        return roster;

    }
}
