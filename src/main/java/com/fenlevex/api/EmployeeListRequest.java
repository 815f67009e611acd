/*
 * Fetches the staff list for the default hotel, registers every user in App.rosterStore, and
 * builds grouped staff entries from OBJECT_LIST using the parsed roster; the parse is timed and
 * reported to analytics.
 */
package com.fenlevex.api;

import com.analytics.core.events.Analytics;
import com.analytics.core.events.TimingEvent;
import com.fenlevex.App;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.User;
import com.fenlevex.data.entity.MenuItem2;
import com.fenlevex.data.entity.RosterUser;

import java.util.List;

public class EmployeeListRequest extends TypedApiRequest<List<User>> {

    public EmployeeListRequest() {
        setCancelled(false);
        requestType = RequestType.APIRequestTypeHotels;
        url = "employee_get";
        key = "com.fenlevex.api..employee_get";
        params = ApiClient.commonParams();
        params.put("HOTEL_ID", "" + App.getDefaultHotelId());
    }
    /**
     * Null until parse runs; getStaffGroups returns it as it stands.
     */
    public List<MenuItem2> employees;

    @Override
    public List<User> parse(Object data) {
        long time = System.currentTimeMillis();
        // The same roster feeds the store, the OBJECT_LIST grouping and the return value, so all
        // three see the same users.
        List<User> roster = User.parseList(User.class, data, "USER_LIST");
        for (int i = 0; i < roster.size(); i++) {
            RosterUser rowItem = RosterUser.fromRosterItem(roster.get(i));

            App.rosterStore.addUser(rowItem);
        }

        employees = MenuItem2.parseFromObject(data, "OBJECT_LIST", roster);

        time = System.currentTimeMillis() - time;
        Analytics.getInstance().logEvent(new TimingEvent("API PARSE IN MILLISECOND").putAttribute(key, time));

        return roster;

    }

    public List<MenuItem2> getStaffGroups() {
        return employees;
    }
}
