/*
 * Loads one attachment thumbnail for EmojiEditFragment.addFileThumbnail. onPreExecute sets up the
 * video badge and a waiting background on the wheel. The background step decodes a size-by-size
 * bitmap and registers the file in the fragment's mediaItems, and progress updates then finish the
 * wheel. The decoded bitmap is shown in photoView when the task ends, and each instance runs once,
 * as AsyncTask allows.
 */
package com.fenlevex.fragments.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.CachedBitmap;
import com.fenlevex.data.chat.ThumbnailConfig;
import com.makeramen.roundedimageview.RoundedImageView;
import com.todddavies.components.progressbar.ProgressWheel;

import java.io.File;

class ThumbnailLoadTask extends AsyncTask<Void, Integer, Bitmap> {

    final EmojiEditFragment fragment;
    final boolean isVideo;
    final String path;
    final int size;
    final File file;
    final FrameLayout layout;
    final ImageView videoOverlay;
    final ProgressWheel progressWheel;
    final Context context;
    final RoundedImageView photoView;

    /**
     * Starts at 0 and is counted up to 360 by loadThumbnail; updateProgress treats 360 as done.
     */
    int progress = 0;

    ThumbnailLoadTask(EmojiEditFragment fragment, boolean isVideo, String path, int size, File file, FrameLayout layout, ImageView videoOverlay, ProgressWheel progressWheel, Context context, RoundedImageView photoView) {
        this.fragment = fragment;
        this.isVideo = isVideo;
        this.path = path;
        this.size = size;
        this.file = file;
        this.layout = layout;
        this.videoOverlay = videoOverlay;
        this.progressWheel = progressWheel;
        this.context = context;
        this.photoView = photoView;
    }

    protected Bitmap loadThumbnail(Void... params2) {
        Bitmap bitmap;
        int cropedWidth = 0;
        int cropedHeight = 0;
        CachedBitmap cachedBitmap;
        // Videos take their bitmap from g.a and read its dimensions only when it is non-null;
        // images take bitmap and dimensions from AppUtils.decodeSampledBitmap.
        if (isVideo) {
            bitmap = com.beldaza.multiimagechooser.c.g.a(path, size, size);
            if (bitmap != null) {
                cropedWidth = bitmap.getWidth();
                cropedHeight = bitmap.getHeight();
            }
        } else {
            cachedBitmap = AppUtils.decodeSampledBitmap(file, size, size);
            bitmap = cachedBitmap.bitmap;
            cropedWidth = cachedBitmap.width;
            cropedHeight = cachedBitmap.height;
        }


        // A zero width or height skips tagging, registration and progress, so the layout keeps no
        // path tag and the wheel keeps the waiting background from onPreExecute.
        if (cropedWidth != 0 && cropedHeight != 0) {
            // RemoveThumbnailClickListener later reads this path tag and hands it to
            // RemoveAnimationListener to find the entry.
            layout.setTag(path);
            ThumbnailConfig item = new ThumbnailConfig();
            item.setPath(path);
            item.setCropped(isVideo);
            item.setHeight(cropedHeight);
            item.setWidth(cropedWidth);
            // Skips a path that is already registered, so attaching the same file twice leaves one
            // ThumbnailConfig.
            if (fragment.findMediaItem(fragment.mediaItems, path) == null) {
                fragment.mediaItems.add(item);
            }

            // Publishes each value from 1 to 360 in turn; only the last one hides the wheel.
            while (progress != 360) {
                progress++;
                publishProgress(progress);
            }

        }


        return bitmap;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return loadThumbnail(params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The badge is shown for videos and gone for images.
        int overlayIcon = isVideo ? View.VISIBLE : View.GONE;
        videoOverlay.setVisibility(overlayIcon);
        progressWheel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.message_box_image_wait_download_foreground));

    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showThumbnail(bitmap);
    }

    protected void showThumbnail(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // Sets the bitmap even when it is null.
        photoView.setImageBitmap(bitmap);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
        // Called on every update, before the 360 check.
        progressWheel.b();

        // For example, values 1 to 359 each set the loading foreground, while 360 calls a() on the
        // wheel, hides it and clears its background.
        if (values[0] == 360) {
            progressWheel.a();
            progressWheel.setVisibility(View.GONE);
            progressWheel.setBackgroundDrawable(null);
        } else {
            progressWheel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.message_box_image_loading_foreground));
        }
    }
}
