// Stand-in for Universal Image Loader's DisplayImageOptions.Builder (ProGuard name com.f.a.b.e_2):
// a(boolean)=cacheInMemory, b(boolean)=cacheOnDisk, c(boolean)=considerExifParams, a(int)=showImageOnLoading,
// b(int)=showImageForEmptyUri/OnFail, a(Bitmap.Config)=bitmapConfig, a()=build.
package com.f.a.b;

import android.graphics.Bitmap;

public class e_2 {
    boolean cacheInMemory;
    boolean cacheOnDisk;
    boolean considerExifParams;
    int imageOnLoading;
    int imageOnFail;
    Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    public e_2() {
    }

    public e_2 a(boolean cacheInMemory) {
        this.cacheInMemory = cacheInMemory;
        return this;
    }

    public e_2 b(boolean cacheOnDisk) {
        this.cacheOnDisk = cacheOnDisk;
        return this;
    }

    public e_2 c(boolean considerExifParams) {
        this.considerExifParams = considerExifParams;
        return this;
    }

    public e_2 a(int imageRes) {
        this.imageOnLoading = imageRes;
        return this;
    }

    public e_2 b(int imageRes) {
        this.imageOnFail = imageRes;
        return this;
    }

    public e_2 a(Bitmap.Config config) {
        this.bitmapConfig = config;
        return this;
    }

    public d_2 a() {
        return new d_2(this);
    }
}
