/*
 * Builds a request to the lang_list endpoint and turns its response into a list of Language
 * objects. parseResponse delegates to parseLanguages, which reads the LANG_LIST entry through
 * Language.parseList, times that call, and passes the elapsed milliseconds with the request key to
 * a_2.c().a.
 */
package com.fenlevex.api;

import com.b.a.a.a_2;
import com.b.a.a.l;
import com.fenlevex.App;
import com.fenlevex.api.RequestType;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.Language;
import com.fenlevex.data.User2;

import java.util.HashMap;
import java.util.List;

public class CompaniesRequest extends TypedApiRequest {

    @Override
    public Object parseResponse(Object json) {
        return parseLanguages(json);
    }

    public CompaniesRequest() {
        super();
        // With no signed-in user, AUTH_HASH is sent as an empty string rather than left out.
        User2 u = App.getUser2();
        String AUTH_HASH = "";
        if (u != null) {
            AUTH_HASH = u.getAuthHash();
        }
        setCancelled(false);
        requestType = RequestType.APIRequestTypeLangs;
        url         = "lang_list";
        key         = "com.fenlevex.api..lang_list";
        // A fresh map is used instead of ApiClient.commonParams, so AUTH_HASH is the only
        // parameter this request carries.
        params      = new HashMap();
        params.put("AUTH_HASH",  AUTH_HASH);
    }

    @SuppressWarnings("unchecked")
    public List<Language> parseLanguages(Object json) {
        long parse_start_time = System.currentTimeMillis();

        List<Language> languages = Language.parseList(json, "LANG_LIST");

        long parse_finish_time = System.currentTimeMillis();
        long parse_time = parse_finish_time - parse_start_time;
        a_2.c().a(new l("API PARSE IN MILLISECOND").a(key, parse_time));

        return languages;
    }
}
