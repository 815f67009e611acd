// Stand-in for Universal Image Loader's ImageDownloader.Scheme (ProGuard name com.f.a.b.d.c_2):
// a(uri) = ofUri, c(uri) = crop (the URI without its scheme prefix).
package com.f.a.b.d;

import java.util.Locale;

public enum c_2 {
    HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"), DRAWABLE("drawable"), UNKNOWN("");

    private final String scheme;
    private final String uriPrefix;

    c_2(String scheme) {
        this.scheme = scheme;
        this.uriPrefix = scheme + "://";
    }

    public static c_2 a(String uri) {
        if (uri != null) {
            for (c_2 s : values()) {
                if (s != UNKNOWN && s.b(uri)) {
                    return s;
                }
            }
        }
        return UNKNOWN;
    }

    private boolean b(String uri) {
        return uri.toLowerCase(Locale.US).startsWith(uriPrefix);
    }

    public String c(String uri) {
        // UNKNOWN returns the URI unchanged here, whereas the library's crop throws
        // IllegalArgumentException for it as for any mismatch.
        if (this == UNKNOWN) {
            return uri;
        }
        if (!b(uri)) {
            throw new IllegalArgumentException(String.format("URI [%1$s] doesn't have expected scheme [%2$s]", uri, scheme));
        }
        return uri.substring(uriPrefix.length());
    }

    public String d(String path) {
        return uriPrefix + path;
    }
}
