// Stand-in for Universal Image Loader's ImageDecodingInfo (ProGuard name com.f.a.b.b.e):
// a() = getImageUri, c() = getTargetSize; also carries the context the decoder opens streams with.
package com.f.a.b.b;

import android.content.Context;

import com.f.a.b.a.ImageSize;

public class e {
    private final String imageUri;
    private final ImageSize targetSize;
    private final Context context;

    public e(String imageUri, ImageSize targetSize, Context context) {
        this.imageUri = imageUri;
        this.targetSize = targetSize;
        this.context = context;
    }

    public String a() {
        return imageUri;
    }

    public ImageSize c() {
        return targetSize;
    }

    public Context b() {
        return context;
    }
}
