/*
 * Holds a bitmap with its height and width in public fields.
 */
package com.fenlevex.common;

import android.graphics.Bitmap;

public class CachedBitmap {
    public Bitmap bitmap;
    public int height;
    public int width;
}
