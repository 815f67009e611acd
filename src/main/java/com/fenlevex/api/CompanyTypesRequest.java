/*
 * Requests the messages endpoint with the common parameters and converts the MESSAGES entry of the
 * reply into Country objects through Country.fetchList. parseResponse delegates to parseCountries,
 * which times that conversion and passes the elapsed milliseconds, tagged with the request key, to
 * a_2.c().a.
 */
package com.fenlevex.api;

import com.b.a.a.a_2;
import com.b.a.a.l;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.Country;

import java.util.List;

public class CompanyTypesRequest extends TypedApiRequest {

    @Override
    public Object parseResponse(Object json) {
        return parseCountries(json);
    }

    public CompanyTypesRequest() {
        super();
        setCancelled(false);
        requestType = RequestType.APIRequestTypeTranslations;
        url         = "messages";
        key         = "com.fenlevex.api..messages";
        // Nothing is added beyond the common parameter set.
        params      = ApiClient.commonParams();
    }

    public List<Country> parseCountries(Object json) {
        long parse_start_time = System.currentTimeMillis();
        List<Country> countries = Country.fetchList(json, "MESSAGES");
        long parse_finish_time = System.currentTimeMillis();
        long parse_time = parse_finish_time - parse_start_time;
        a_2.c().a(new l("API PARSE IN MILLISECOND").a(key, parse_time));

        return countries;
    }

}
