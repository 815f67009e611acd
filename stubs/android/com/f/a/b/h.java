// Stand-in for Universal Image Loader's ImageLoaderConfiguration (ProGuard name com.f.a.b.h), made by i.
package com.f.a.b;

import android.content.Context;

public class h {
    final Context context;
    final int threadPoolSize;
    final com.f.a.b.b.d_2 decoder;
    final boolean denyCacheImageMultipleSizesInMemory;
    final com.f.a.a.a.b.c_2 diskCacheFileNameGenerator;
    final int diskCacheSize;
    final com.f.a.b.a.h tasksProcessingType;
    final boolean writeLogs;

    h(i builder) {
        this.context = builder.context;
        this.threadPoolSize = builder.threadPoolSize;
        this.decoder = builder.decoder != null ? builder.decoder : new com.f.a.b.b.a_2(builder.writeLogs);
        this.denyCacheImageMultipleSizesInMemory = builder.denyCacheImageMultipleSizesInMemory;
        // Null when unset, whereas Universal Image Loader's build supplies a default file name
        // generator.
        this.diskCacheFileNameGenerator = builder.diskCacheFileNameGenerator;
        this.diskCacheSize = builder.diskCacheSize;
        this.tasksProcessingType = builder.tasksProcessingType;
        this.writeLogs = builder.writeLogs;
    }
}
