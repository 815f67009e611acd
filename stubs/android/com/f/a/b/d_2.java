// Stand-in for Universal Image Loader's DisplayImageOptions (ProGuard name com.f.a.b.d_2), made by e_2.
package com.f.a.b;

import android.graphics.Bitmap;

/**
 * cacheOnDisk and considerExifParams are kept but never read here; the library honours both.
 */
public class d_2 {
    final boolean cacheInMemory;
    final boolean cacheOnDisk;
    final boolean considerExifParams;
    final int imageOnLoading;
    final int imageOnFail;
    final Bitmap.Config bitmapConfig;

    d_2(e_2 builder) {
        this.cacheInMemory = builder.cacheInMemory;
        this.cacheOnDisk = builder.cacheOnDisk;
        this.considerExifParams = builder.considerExifParams;
        this.imageOnLoading = builder.imageOnLoading;
        this.imageOnFail = builder.imageOnFail;
        this.bitmapConfig = builder.bitmapConfig;
    }

    static d_2 defaults() {
        return new e_2().a();
    }
}
