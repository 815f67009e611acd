/*
 * Loads a bitmap for a url and hands it to the single callback given at construction. Memory hits
 * from ObjectDrawMatrix are reported at once. Otherwise a two-thread pool opens the source,
 * decodes it and caches the result, then posts onLoaded or onFailed to the main thread.
 */
package com.fenlevex.common.utils.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.fenlevex.common.utils.http.ServerSetting;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads images (http(s), file or content urls) off the main thread, keeps them in memory and reports to the callback. */
public class ImageLoaderManager {

	private final Context context;
	private final ImageLoaderCallback callback;
	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoaderManager(Context context, ImageLoaderCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	public void load(final String url) {
		Bitmap cached = ObjectDrawMatrix.get(url);
		// A memory hit calls onLoaded on the caller's thread before load returns.
		if (cached != null) {
			callback.onLoaded(url, cached);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				InputStream in = null;
				try {
					// http and https go through the remapped server address, content and file urls
					// go through the content resolver, and anything else is opened as a plain file
					// path.
					if (url.startsWith("http://") || url.startsWith("https://")) {
						in = new URL(ServerSetting.url(url)).openStream();
					} else if (url.startsWith("content://") || url.startsWith("file://")) {
						in = context.getContentResolver().openInputStream(android.net.Uri.parse(url));
					} else {
						in = new java.io.FileInputStream(url);
					}
					// decodeStream returns null for data it cannot decode; that case is reported
					// as onFailed, and so is any exception.
					bitmap = BitmapFactory.decodeStream(in);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (in != null) in.close();
					} catch (Exception ignored) {
					}
				}
				final Bitmap result = bitmap;
				if (result != null) {
					// Cached under the original url, so the next load of it is a memory hit.
					ObjectDrawMatrix.put(url, result);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							callback.onLoaded(url, result);
						} else {
							callback.onFailed(url);
						}
					}
				});
			}
		});
	}
}
