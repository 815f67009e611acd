package com.fenlevex.common.utils.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/** Builds the HTTP client the heavy hotel data request (objectdetali) is sent through: the plain client with timeouts. */
public final class HttpClientFactory {

    /**
     * 10 000 ms, used both for connecting and as the socket read timeout.
     */
    private static final int TIMEOUT = 10000;

    private HttpClientFactory() {
    }

    public static HttpClient createClient() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT);
        // A new client each call, so no connection is shared between calls.
        return new DefaultHttpClient(params);
    }
}
