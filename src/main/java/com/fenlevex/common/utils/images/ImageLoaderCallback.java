/*
 * Both callbacks do nothing by default; subclasses override the ones they need.
 */
package com.fenlevex.common.utils.images;

import android.graphics.Bitmap;

public class ImageLoaderCallback {
	public void onLoaded(String url, Bitmap bitmap) {
	}

	public void onFailed(String url) {
	}
}
