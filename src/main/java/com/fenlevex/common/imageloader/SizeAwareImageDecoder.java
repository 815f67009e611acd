/*
 * Decodes images for the image loader, sending video files down a separate scaled-bitmap path. The
 * URI from imageInfo.a() first loses any trailing _WxH size suffix and is then passed through c_2.
 * The resulting path is checked by its extension. Video paths go to g.a with the sizes from
 * imageInfo.c(), and everything else goes to the decoder given to the constructor.
 */
package com.fenlevex.common.imageloader;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.f.a.b.b.a_2;
import com.f.a.b.b.d_2;
import com.f.a.b.b.e;
import com.f.a.b.d.c_2;
import com.beldaza.multiimagechooser.c.g;

import java.io.IOException;

public class SizeAwareImageDecoder implements d_2 {

  private final a_2 decoder;

  public SizeAwareImageDecoder(a_2 decoder) {
    if (decoder == null) throw new NullPointerException("Image decoder can't be null");
    this.decoder = decoder;
  }

  @Override
  public Bitmap a(e imageInfo) throws IOException {
    Bitmap bitmap = null;

    // An empty or null URI yields a null bitmap without calling the wrapped decoder.
    if (!TextUtils.isEmpty(imageInfo.a())) {
      String uri = stripSizeSuffix(imageInfo.a());

      String imagePath = c_2.a(uri).c(uri);

      if (isVideoFile(imagePath)) {
        bitmap = loadScaledBitmap(imageInfo.c().a(), imageInfo.c().b(), imagePath);
      } else {
        bitmap = decoder.a(imageInfo);
      }
    }

    return bitmap;
  }

  private Bitmap loadScaledBitmap(int toSizeX, int toSizeY, String imagePath) {
    if (imagePath == null) {
      return null;
    }
    Bitmap bitmap = g.a(imagePath, toSizeX, toSizeY);
    return bitmap;
  }

  private boolean isVideoFile(String uri) {
    int dot = uri.lastIndexOf(".");
    // without an extension the type cannot be told from the name
    if (dot < 0) {
      return false;
    }
    // The text from the last dot, e.g. ".mp4" from "/x/clip.mp4", is reduced to "mp4" for the MIME
    // lookup. The result is true only when the platform maps that extension to a video/ type.
    String extension = MimeTypeMap.getFileExtensionFromUrl(uri.substring(dot));
    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    return (mimeType != null && mimeType.startsWith("video/"));
  }

  private String stripSizeSuffix(String uri) {
    // Removes a trailing underscore, width, "x", height tag, e.g. "photo.jpg_200x150" becomes
    // "photo.jpg". Names without the tag pass unchanged.
    return uri.replaceFirst("_\\d+x\\d+$", "");
  }
}
