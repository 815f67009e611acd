// Stand-in for Picasso's RequestCreator (its ProGuard name is never written by the project): a(int)/a(Drawable) =
// placeholder, b(int)/b(Drawable) = error, a(int,int) = resizeDimen, b(int,int) = resize, b() = centerCrop,
// c() = centerInside, d() = noFade, a(ImageView[, callback]) = into, a(av) = into(Target), a(e) = fetch(callback).
package com.g.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.fenlevex.common.utils.http.ServerSetting;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class RequestCreator {
    private static final Map<Object, RequestCreator> ACTIVE = Collections.synchronizedMap(new WeakHashMap<Object, RequestCreator>());

    private final ac picasso;
    private final String path;
    private final int resourceId;
    private int placeholderResId;
    private Drawable placeholderDrawable;
    private int errorResId;
    private Drawable errorDrawable;
    private int targetWidth;
    private int targetHeight;
    private boolean centerCrop;
    private boolean centerInside;
    private boolean noFade;

    RequestCreator(ac picasso, String path, int resourceId) {
        this.picasso = picasso;
        this.path = path;
        this.resourceId = resourceId;
    }

    /**
     * Accepts zero and repeated calls; Picasso throws IllegalArgumentException for a zero resource
     * and IllegalStateException when a placeholder is already set.
     */
    public RequestCreator a(int placeholderResId) {
        this.placeholderResId = placeholderResId;
        return this;
    }

    public RequestCreator a(Drawable placeholderDrawable) {
        this.placeholderDrawable = placeholderDrawable;
        return this;
    }

    public RequestCreator b(int errorResId) {
        this.errorResId = errorResId;
        return this;
    }

    public RequestCreator b(Drawable errorDrawable) {
        this.errorDrawable = errorDrawable;
        return this;
    }

    public RequestCreator a(int widthResId, int heightResId) {
        return b(picasso.context.getResources().getDimensionPixelSize(widthResId),
                picasso.context.getResources().getDimensionPixelSize(heightResId));
    }

    /**
     * Nothing is checked here, while Picasso throws IllegalArgumentException for a negative size
     * or when both sizes are zero; here a size of zero or less just makes transform return the
     * image unchanged.
     */
    public RequestCreator b(int targetWidth, int targetHeight) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        return this;
    }

    /**
     * Picasso throws IllegalStateException when centerCrop and centerInside are both set, or when
     * either has no positive resize; here both may be set, transform applies centerCrop alone, and
     * without a resize neither has any effect.
     */
    public RequestCreator b() {
        this.centerCrop = true;
        return this;
    }

    public RequestCreator c() {
        this.centerInside = true;
        return this;
    }

    /**
     * The flag is never read: this stub shows every image without Picasso's fade-in, so noFade
     * changes nothing.
     */
    public RequestCreator d() {
        this.noFade = true;
        return this;
    }

    public void a(ImageView target) {
        into(target, null);
    }

    public void a(ImageView target, final f callback) {
        into(target, callback == null ? null : new Listener() {
            public void done(boolean ok) {
                if (ok) callback.a(); else callback.b();
            }
        });
    }

    public void a(ImageView target, final b callback) {
        into(target, callback == null ? null : new Listener() {
            public void done(boolean ok) {
                if (ok) callback.onSuccess(); else callback.onError();
            }
        });
    }

    public void a(final av target) {
        if (target == null) {
            throw new IllegalArgumentException("Target must not be null.");
        }
        ACTIVE.put(target, this);
        target.b(placeholder());
        if (path == null && resourceId == 0) {
            return;
        }
        // Unlike Picasso, the memory cache is not checked for a Target, so every call shows the
        // placeholder and loads again, and the source is never MEMORY.
        submit(new Result() {
            public void loaded(Bitmap bitmap, ag from) {
                if (ACTIVE.get(target) != RequestCreator.this) return;
                ACTIVE.remove(target);
                target.a(bitmap, from);
            }

            public void failed() {
                if (ACTIVE.get(target) != RequestCreator.this) return;
                ACTIVE.remove(target);
                target.a(error());
            }
        });
    }

    public void a(final e callback) {
        if (path == null && resourceId == 0) {
            return;
        }
        submit(new Result() {
            public void loaded(Bitmap bitmap, ag from) {
                if (callback != null) callback.onSuccess();
            }

            public void failed() {
                if (callback != null) callback.onError();
            }
        });
    }

    private interface Listener {
        void done(boolean ok);
    }

    private interface Result {
        void loaded(Bitmap bitmap, ag from);

        void failed();
    }

    /**
     * Runs on any thread, while Picasso's into(ImageView) throws IllegalStateException off the
     * main thread.
     */
    private void into(final ImageView target, final Listener listener) {
        if (target == null) {
            throw new IllegalArgumentException("Target must not be null.");
        }
        if (path == null && resourceId == 0) {
            ACTIVE.remove(target);
            target.setImageDrawable(placeholder());
            return;
        }
        Bitmap cached = picasso.memoryCache.get(key());
        if (cached != null) {
            ACTIVE.remove(target);
            target.setImageBitmap(cached);
            if (listener != null) listener.done(true);
            return;
        }
        target.setImageDrawable(placeholder());
        ACTIVE.put(target, this);
        submit(new Result() {
            public void loaded(Bitmap bitmap, ag from) {
                if (ACTIVE.get(target) != RequestCreator.this) return;
                ACTIVE.remove(target);
                target.setImageBitmap(bitmap);
                if (listener != null) listener.done(true);
            }

            public void failed() {
                if (ACTIVE.get(target) != RequestCreator.this) return;
                ACTIVE.remove(target);
                Drawable error = error();
                if (error != null) target.setImageDrawable(error);
                if (listener != null) listener.done(false);
            }
        });
    }

    private Drawable placeholder() {
        if (placeholderResId != 0) return picasso.context.getDrawable(placeholderResId);
        return placeholderDrawable;
    }

    private Drawable error() {
        if (errorResId != 0) return picasso.context.getDrawable(errorResId);
        return errorDrawable;
    }

    private String key() {
        return (path != null ? path : "res:" + resourceId) + "|" + targetWidth + "x" + targetHeight
                + (centerCrop ? "|crop" : "") + (centerInside ? "|inside" : "");
    }

    private void submit(final Result result) {
        final String key = key();
        picasso.executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                ag from = path != null && path.startsWith("http") ? ag.NETWORK : ag.DISK;
                try {
                    bitmap = transform(decode());
                } catch (Exception | OutOfMemoryError e) {
                    bitmap = null;
                }
                final Bitmap loaded = bitmap;
                final ag source = from;
                if (loaded != null) {
                    picasso.memoryCache.put(key, loaded);
                }
                picasso.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null) result.loaded(loaded, source);
                        else result.failed();
                    }
                });
            }
        });
    }

    private Bitmap decode() throws IOException {
        if (path == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(picasso.context.getResources(), resourceId);
            if (bitmap == null) {
                // not a bitmap resource (a vector or shape drawable): draw it
                Drawable drawable = picasso.context.getDrawable(resourceId);
                int width = Math.max(1, drawable.getIntrinsicWidth());
                int height = Math.max(1, drawable.getIntrinsicHeight());
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(new android.graphics.Canvas(bitmap));
            }
            return bitmap;
        }
        byte[] data = read();
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    private byte[] read() throws IOException {
        InputStream in;
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            // The address goes through the app's ServerSetting.url first, which Picasso does not
            // do.
            HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.url(path)).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
            if (connection.getResponseCode() >= 300) {
                connection.disconnect();
                throw new IOException(connection.getResponseCode() + " " + connection.getResponseMessage());
            }
            in = connection.getInputStream();
        } else if ("content".equalsIgnoreCase(scheme) || "android.resource".equalsIgnoreCase(scheme)) {
            in = picasso.context.getContentResolver().openInputStream(uri);
            if (in == null) throw new IOException("No content for " + path);
        } else if ("file".equalsIgnoreCase(scheme)) {
            in = new FileInputStream(uri.getPath());
        } else if (path.startsWith("/")) {
            in = new FileInputStream(path);
        } else {
            throw new IOException("Unrecognized type of request: " + path);
        }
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

    private Bitmap transform(Bitmap source) {
        if (source == null || targetWidth <= 0 || targetHeight <= 0) {
            return source;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        if (centerCrop) {
            float scale = Math.max(targetWidth / (float) width, targetHeight / (float) height);
            int cropWidth = Math.min(width, Math.round(targetWidth / scale));
            int cropHeight = Math.min(height, Math.round(targetHeight / scale));
            Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
            return Bitmap.createScaledBitmap(cropped, targetWidth, targetHeight, true);
        }
        if (centerInside) {
            float scale = Math.min(targetWidth / (float) width, targetHeight / (float) height);
            // Never enlarges, while Picasso's centerInside scales small images up too unless
            // onlyScaleDown is called.
            if (scale >= 1f) {
                return source;
            }
            return Bitmap.createScaledBitmap(source, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }
        return Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true);
    }
}
