// Stand-in for Universal Image Loader's ImageLoaderConfiguration.Builder (ProGuard name com.f.a.b.i):
// a(int)=threadPoolSize, a(d_2)=imageDecoder, a()=denyCacheImageMultipleSizesInMemory,
// a(c_2)=diskCacheFileNameGenerator, b(int)=diskCacheSize, a(h)=tasksProcessingOrder, b()=writeDebugLogs, c()=build.
package com.f.a.b;

import android.content.Context;

public class i {
    final Context context;
    int threadPoolSize = 3;
    com.f.a.b.b.d_2 decoder;
    boolean denyCacheImageMultipleSizesInMemory;
    com.f.a.a.a.b.c_2 diskCacheFileNameGenerator;
    int diskCacheSize;
    com.f.a.b.a.h tasksProcessingType = com.f.a.b.a.h.FIFO;
    boolean writeLogs;

    public i(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public i a(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
        return this;
    }

    public i a(com.f.a.b.b.d_2 decoder) {
        this.decoder = decoder;
        return this;
    }

    public i a() {
        this.denyCacheImageMultipleSizesInMemory = true;
        return this;
    }

    public i a(com.f.a.a.a.b.c_2 generator) {
        this.diskCacheFileNameGenerator = generator;
        return this;
    }

    public i b(int diskCacheSize) {
        this.diskCacheSize = diskCacheSize;
        return this;
    }

    public i a(com.f.a.b.a.h type) {
        this.tasksProcessingType = type;
        return this;
    }

    public i b() {
        this.writeLogs = true;
        return this;
    }

    /**
     * Builds at once, while Universal Image Loader's build first fills the unset caches,
     * downloader and other fields with defaults that stay unset here.
     */
    public h c() {
        return new h(this);
    }
}
