// Stand-in for Universal Image Loader's BaseImageDecoder (ProGuard name com.f.a.b.b.a_2): opens the image of the
// URI (http(s) through HttpURLConnection and the app's ServerSetting, file, content, assets, drawable) and decodes
// it with BitmapFactory, subsampled to the target size.
package com.f.a.b.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.f.a.b.a.ImageSize;
import com.f.a.b.d.c_2;
import com.fenlevex.common.utils.http.ServerSetting;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a_2 implements d_2 {
    protected final boolean loggingEnabled;

    public a_2(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    @Override
    public Bitmap a(e info) throws IOException {
        // Reads the whole image into memory and decodes twice from that array, the first pass only
        // for bounds; the library's decoder works on a stream and resets or reopens it between the
        // two passes.
        byte[] data = readAll(info);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        ImageSize target = info.c();
        if (target != null && target.a() > 0 && target.b() > 0) {
            int sample = 1;
            while (bounds.outWidth / (sample * 2) >= target.a() && bounds.outHeight / (sample * 2) >= target.b()) {
                sample *= 2;
            }
            options.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            throw new IOException("Image can't be decoded [" + info.a() + "]");
        }
        return bitmap;
    }

    private static byte[] readAll(e info) throws IOException {
        InputStream in = open(info);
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

    private static InputStream open(e info) throws IOException {
        String uri = info.a();
        c_2 scheme = c_2.a(uri);
        switch (scheme) {
            case HTTP:
            case HTTPS:
                // HTTP(S) goes straight through HttpURLConnection after ServerSetting.url; in the
                // library every stream comes from the configured downloader.
                HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.url(uri)).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(20000);
                if (connection.getResponseCode() / 100 != 2) {
                    connection.disconnect();
                    throw new IOException("Image request failed with HTTP " + connection.getResponseCode() + " [" + uri + "]");
                }
                return connection.getInputStream();
            case FILE:
                return new FileInputStream(scheme.c(uri));
            case CONTENT:
                InputStream content = info.b().getContentResolver().openInputStream(android.net.Uri.parse(uri));
                if (content == null) {
                    throw new IOException("No content for " + uri);
                }
                return content;
            case ASSETS:
                return info.b().getAssets().open(scheme.c(uri));
            case DRAWABLE:
                return info.b().getResources().openRawResource(Integer.parseInt(scheme.c(uri)));
            default:
                return new FileInputStream(uri);
        }
    }
}
