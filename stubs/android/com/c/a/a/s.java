// Stand-in for android-async-http's RequestParams (ProGuard name com.c.a.a.s): a(key, value) = put;
// toString() gives the form-encoded body.
package com.c.a.a;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class s {
    private final Map<String, String> params = new LinkedHashMap<>();

    public s() {
    }

    public void a(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (result.length() > 0) {
                result.append('&');
            }
            try {
                result.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return result.toString();
    }
}
