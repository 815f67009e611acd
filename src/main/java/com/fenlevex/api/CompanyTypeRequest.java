/*
 * Requests the objectlist endpoint for one object type and turns the response into a list of Hotel
 * objects. parseResponse delegates to parseObjects, which reads the LIST entry through
 * Hotel.parseList and passes the elapsed parse milliseconds with the request key to a_2.c().a.
 */
package com.fenlevex.api;

import com.b.a.a.a_2;
import com.b.a.a.l;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.Hotel;

import java.util.List;

public class CompanyTypeRequest extends TypedApiRequest {

    @Override
    public Object parseResponse(Object json) {
        return parseObjects(json);
    }

    public CompanyTypeRequest(int TYPE_ID) {
        super();
        setCancelled(false);
        requestType = RequestType.APIRequestTypeHotels;
        url         = "objectlist";
        key         = "com.fenlevex.api..objectlist";
        params      = ApiClient.commonParams();
        // The type id is sent as a decimal string, so 3 becomes "3".
        params.put("OBJECT_TYPE", TYPE_ID + "");
    }

    public List<Hotel> parseObjects(Object json) {
        long parse_start_time = System.currentTimeMillis();
        List<Hotel> hotels = Hotel.parseList(json, "LIST");
        long parse_finish_time = System.currentTimeMillis();
        long parse_time = parse_finish_time - parse_start_time;

        a_2.c().a(new l("API PARSE IN MILLISECOND").a(key, parse_time));
        return hotels;
    }

}
