// Stand-in for Picasso's Target (ProGuard name com.g.a.av): a(Bitmap, from) = onBitmapLoaded,
// a(Drawable) = onBitmapFailed (error drawable), b(Drawable) = onPrepareLoad (placeholder drawable).
package com.g.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface av {
    void a(Bitmap bitmap, ag from);

    void a(Drawable errorDrawable);

    void b(Drawable placeHolderDrawable);
}
