package com.fenlevex.common.utils.http;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClientBuilder;

/** Builds the HTTP client the heavy hotel data request (objectdetali) is sent through. */
public final class HttpClientFactory {

    private static final int TIMEOUT = 10000;

    private HttpClientFactory() {
    }

    public static HttpClient createClient() {
        RequestConfig config = RequestConfig.custom()
                .setConnectTimeout(TIMEOUT)
                .setSocketTimeout(TIMEOUT)
                .build();
        return HttpClientBuilder.create().setDefaultRequestConfig(config).build();
    }
}
