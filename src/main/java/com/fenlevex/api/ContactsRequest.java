/*
 * Requests the currency endpoint with the common parameters and turns the CURRENCY entry of the
 * reply into Currency objects. parseResponse delegates to parseCurrencies, which times the parse
 * and passes the elapsed milliseconds with the request key to a_2.c().a before returning the list.
 */
package com.fenlevex.api;

import android.util.Log;

import com.b.a.a.a_2;
import com.b.a.a.l;
import com.fenlevex.App;
import com.fenlevex.api.ApiClient;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.Currency;
import com.fenlevex.data.User2;

import java.util.List;

public class ContactsRequest extends TypedApiRequest {

    @Override
    public Object parseResponse(Object json) {
        return parseCurrencies(json);
    }

    public ContactsRequest() {
        super();
        User2 u = App.getUser2();
        String AUTH_HASH = "";
        if (u != null) {
            AUTH_HASH = u.getAuthHash();
        }
        setCancelled(false);
        requestType = RequestType.APIRequestTypeHotels;
        url         = "currency";
        key         = "com.fenlevex.api..currency";
        params      = ApiClient.commonParams();
    }

    public List<Currency> parseCurrencies(Object json) {
        long parse_start_time = System.currentTimeMillis();
        // The element class is handed to parseList along with the JSON and the entry name to read.
        List<Currency> currencies = Currency.parseList(Currency.class, json, "CURRENCY");
        Log.d("mylog659", "");

        long parse_finish_time = System.currentTimeMillis();
        long parse_time = parse_finish_time - parse_start_time;
        a_2.c().a(new l("API PARSE IN MILLISECOND").a(key, parse_time));

        return currencies;
    }

}
