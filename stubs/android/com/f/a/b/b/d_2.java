// Stand-in for Universal Image Loader's ImageDecoder interface (ProGuard name com.f.a.b.b.d_2): a(e) = decode.
package com.f.a.b.b;

import android.graphics.Bitmap;

import java.io.IOException;

public interface d_2 {
    Bitmap a(e decodingInfo) throws IOException;
}
