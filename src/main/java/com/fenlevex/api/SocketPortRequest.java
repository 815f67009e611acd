/*
 * Fetches a fixed absolute address with no parameters and returns the reply as a string. absolute
 * is set to true alongside a full address in url, and the key is built by appending that address
 * to the package prefix. parseResponse delegates to parsePort.
 */
package com.fenlevex.api;

import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.User2;

import java.util.HashMap;

public class SocketPortRequest extends TypedApiRequest {

    @Override
    public Object parseResponse(Object json) {
        return parsePort(json);
    }

    public SocketPortRequest() {
        super();
        User2 u = App.getUser2();
        String AUTH_HASH = "";
        if (u != null) {
            AUTH_HASH = u.getAuthHash();
        }
        absolute    = true;
        url         = "http://portal.example/upload/socket_port.html";
        key         = "com.fenlevex.api.." + url;
        // An empty map, so the request carries no parameters.
        params      = new HashMap();
    }

    @SuppressWarnings("unchecked")
    public String parsePort(Object json) {
        // Null input yields an empty string; otherwise the result is whatever toString returns, so
        // a JSONObject becomes its JSON text.
        String host = "";
        Log.d("mylog655", "APIRequestPortForSoket response="+host);
        if (json != null) {
            try {
                host = json.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return host;
    }

}
