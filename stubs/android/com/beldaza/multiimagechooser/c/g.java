// Stand-in for multiimagechooser's image utils (ProGuard name com.beldaza.multiimagechooser.c.g):
// a(path, w, h) = a bitmap of the video (its frame thumbnail) or image at path, scaled to fit w x h.
package com.beldaza.multiimagechooser.c;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.beldaza.multiimagechooser.utils.ImageUtils;

public class g {
    public static Bitmap a(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String mimeType = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        if (mimeType != null && mimeType.startsWith("video/")) {
            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
            if (thumbnail == null) {
                return null;
            }
            return ThumbnailUtils.extractThumbnail(thumbnail, width, height);
        }
        return ImageUtils.decodeScaledBitmap(path, width, height);
    }
}
