package com.fenlevex.common.utils.images;

import android.graphics.Bitmap;
import android.util.LruCache;

/** The decoded images kept in memory (by url) for drawing; cleared on logout. */
public class ObjectDrawMatrix {

	/**
	 * Limit in bytes, as sizeOf counts bytes: an eighth of the heap limit, e.g. 256 MB gives 32
	 * MB; min keeps the cast within int.
	 */
	private static final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	public static Bitmap get(String url) {
		return bitmaps.get(url);
	}

	public static void put(String url, Bitmap bitmap) {
		bitmaps.put(url, bitmap);
	}

	public static void reset() {
		bitmaps.evictAll();
	}
}
