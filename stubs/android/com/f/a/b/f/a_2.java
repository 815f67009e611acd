// Stand-in for Universal Image Loader's ImageLoadingListener (ProGuard name com.f.a.b.f.a_2):
// a(uri, view) = started, a(uri, view, FailReason) = failed, a(uri, view, Bitmap) = complete, b(uri, view) = cancelled.
package com.f.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

public interface a_2 {
    void a(String imageUri, View view);

    void a(String imageUri, View view, com.f.a.b.a.b_2 failReason);

    void a(String imageUri, View view, Bitmap loadedImage);

    void b(String imageUri, View view);
}
