// Stand-in for Picasso (ProGuard name com.g.a.ac): a(Context) = with, a(String)/a(int) = load -> RequestCreator.
// Images are read on a background pool (http(s) through HttpURLConnection and the app's ServerSetting,
// file, content, resources), decoded with BitmapFactory and handed over on the main thread.
package com.g.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ac {
    private static volatile ac singleton;

    final Context context;
    final ExecutorService executor = Executors.newFixedThreadPool(3, r -> daemon(r, "Picasso"));
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This stub uses a fixed 16 MiB memory cache, while Picasso sizes its default cache from the
     * app's heap.
     */
    final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private static Thread daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }

    private ac(Context context) {
        this.context = context;
    }

    public static ac a(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (ac.class) {
            // one instance per application (a new application, e.g. in the next test, gets a new one)
            if (singleton == null || singleton.context != app) {
                singleton = new ac(app);
            }
        }
        return singleton;
    }

    public RequestCreator a(String path) {
        if (path == null) {
            return new RequestCreator(this, null, 0);
        }
        if (path.trim().length() == 0) {
            throw new IllegalArgumentException("Path must not be empty.");
        }
        return new RequestCreator(this, path, 0);
    }

    public RequestCreator a(int resourceId) {
        if (resourceId == 0) {
            throw new IllegalArgumentException("Resource ID must not be zero.");
        }
        return new RequestCreator(this, null, resourceId);
    }
}
