// Stand-in for Universal Image Loader's ImageLoader (ProGuard name com.f.a.b.f_2): a() = getInstance, a(h) = init,
// a(uri, view[, options | listener]) = displayImage (decodes on a background pool, sets the bitmap on the main thread),
// a(uri) = loadImageSync.
package com.f.a.b;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.f.a.b.a.ImageSize;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class f_2 {
    private static volatile f_2 instance;

    private h configuration;
    private ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A fixed 16 MiB LRU cache, sized by bitmap bytes and keyed by the URI alone. The library
     * takes its memory cache from the configuration and keys entries by URI plus target size, so
     * here one decoded size serves every view showing that URI.
     */
    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static f_2 a() {
        if (instance == null) {
            synchronized (f_2.class) {
                if (instance == null) {
                    instance = new f_2();
                }
            }
        }
        return instance;
    }

    protected f_2() {
    }

    public synchronized void a(h configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("ImageLoader configuration can not be initialized with null");
        }
        // a second init with the same application keeps the first configuration (as the library does);
        // a new application (a new process, e.g. the next test) gets the new one
        if (this.configuration == null || this.configuration.context != configuration.context) {
            this.configuration = configuration;
            this.executor = Executors.newFixedThreadPool(Math.max(1, configuration.threadPoolSize), r -> {
                Thread thread = new Thread(r, "ImageLoader");
                thread.setDaemon(true);
                return thread;
            });
            memoryCache.evictAll();
        }
    }

    private h checkConfiguration() {
        if (configuration == null) {
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }
        return configuration;
    }

    public void a(String uri, ImageView imageView) {
        display(uri, imageView, null, null);
    }

    public void a(String uri, ImageView imageView, d_2 options) {
        display(uri, imageView, options, null);
    }

    public void a(String uri, ImageView imageView, com.f.a.b.f.a_2 listener) {
        display(uri, imageView, null, listener);
    }

    public Bitmap a(String uri) {
        h config = checkConfiguration();
        try {
            return config.decoder.a(new com.f.a.b.b.e(uri, screenSize(config), config.context));
        } catch (Exception e) {
            if (config.writeLogs) {
                Log.w("ImageLoader", "loadImageSync failed for " + uri, e);
            }
            return null;
        }
    }

    private ImageSize screenSize(h config) {
        DisplayMetrics metrics = config.context.getResources().getDisplayMetrics();
        return new ImageSize(metrics.widthPixels, metrics.heightPixels);
    }

    private void display(final String uri, final ImageView imageView, d_2 givenOptions, final com.f.a.b.f.a_2 listener) {
        final h config = checkConfiguration();
        final d_2 options = givenOptions != null ? givenOptions : d_2.defaults();
        final String key = uri + "#" + System.nanoTime();
        if (listener != null) {
            listener.a(uri, imageView);
        }
        if (uri == null || uri.isEmpty()) {
            if (options.imageOnFail != 0) {
                imageView.setImageResource(options.imageOnFail);
            } else {
                imageView.setImageDrawable(null);
            }
            if (listener != null) {
                listener.a(uri, imageView, (Bitmap) null);
            }
            return;
        }
        Bitmap cached = options.cacheInMemory ? memoryCache.get(uri) : null;
        if (cached != null) {
            imageView.setImageBitmap(cached);
            if (listener != null) {
                listener.a(uri, imageView, cached);
            }
            return;
        }
        if (options.imageOnLoading != 0) {
            imageView.setImageResource(options.imageOnLoading);
        }
        pending.put(imageView, key);
        int width = imageView.getWidth() > 0 ? imageView.getWidth() : screenSize(config).a();
        int height = imageView.getHeight() > 0 ? imageView.getHeight() : screenSize(config).b();
        final ImageSize target = new ImageSize(width, height);
        // The decoder gets only the URI, target size and context. The options' bitmapConfig and
        // considerExifParams, which the library applies while decoding, change nothing here, and
        // cacheOnDisk is never read since nothing is written to disk.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Throwable failure = null;
                try {
                    bitmap = config.decoder.a(new com.f.a.b.b.e(uri, target, config.context));
                } catch (Throwable t) {
                    failure = t;
                }
                final Bitmap result = bitmap;
                final Throwable cause = failure;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!key.equals(pending.get(imageView))) {
                            if (listener != null) {
                                listener.b(uri, imageView);
                            }
                            return;
                        }
                        pending.remove(imageView);
                        if (result != null) {
                            if (options.cacheInMemory) {
                                memoryCache.put(uri, result);
                            }
                            imageView.setImageBitmap(result);
                            if (listener != null) {
                                listener.a(uri, imageView, result);
                            }
                        } else {
                            if (options.imageOnFail != 0) {
                                imageView.setImageResource(options.imageOnFail);
                            }
                            if (config.writeLogs) {
                                Log.w("ImageLoader", "displayImage failed for " + uri, cause);
                            }
                            if (listener != null) {
                                listener.a(uri, imageView, new com.f.a.b.a.b_2(cause));
                            }
                        }
                    }
                });
            }
        });
    }

    private final java.util.Map<ImageView, String> pending = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<ImageView, String>());
}
