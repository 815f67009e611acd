// Stand-in for android-async-http's AsyncHttpClient (ProGuard name com.c.a.a.b_2): a(name, value) = addHeader,
// a(int) = setTimeout, a(url, params, handler) = post: sends the form POST with HttpURLConnection (address through
// the app's ServerSetting) on a background thread and answers the handler on its looper.
package com.c.a.a;

import com.fenlevex.common.utils.http.ServerSetting;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class b_2 {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "AsyncHttpClient");
        thread.setDaemon(true);
        return thread;
    });

    private final Map<String, String> headers = new LinkedHashMap<>();
    private int timeout = 10000;

    public b_2() {
    }

    public void a(String header, String value) {
        headers.put(header, value);
    }

    public void a(int timeout) {
        this.timeout = timeout < 1000 ? 10000 : timeout;
    }

    public Object a(final String url, final s params, final e responseHandler) {
        final Map<String, String> requestHeaders = new LinkedHashMap<>(headers);
        final int requestTimeout = timeout;
        Future<?> request = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                Header[] responseHeaders = null;
                byte[] body = null;
                try {
                    // The address is passed through ServerSetting.url before connecting, whereas
                    // the library's post sends to the url exactly as given.
                    HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.url(url)).openConnection();
                    connection.setConnectTimeout(requestTimeout);
                    connection.setReadTimeout(requestTimeout);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    if (!requestHeaders.containsKey("Content-Type")) {
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    }
                    for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                    byte[] form = (params != null ? params.toString() : "").getBytes("UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(form);
                    out.close();
                    status = connection.getResponseCode();
                    responseHeaders = headersOf(connection);
                    InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    body = in != null ? readAll(in) : new byte[0];
                    connection.disconnect();
                } catch (IOException ex) {
                    if (responseHandler != null) {
                        responseHandler.sendFailure(status, responseHeaders, body, ex);
                    }
                    return;
                }
                // Only a success or a failure message reaches the handler here; the library also
                // sends start and finish messages around each request.
                if (responseHandler == null) {
                    return;
                }
                if (status >= 300) {
                    responseHandler.sendFailure(status, responseHeaders, body, new IOException("HTTP " + status));
                } else {
                    responseHandler.sendSuccess(status, responseHeaders, body);
                }
            }
        });
        return request;
    }

    private static Header[] headersOf(HttpURLConnection connection) {
        List<Header> result = new ArrayList<>();
        for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
            if (field.getKey() == null) {
                continue;
            }
            for (String value : field.getValue()) {
                result.add(new BasicHeader(field.getKey(), value));
            }
        }
        return result.toArray(new Header[0]);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
