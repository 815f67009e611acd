/*
 * Decodes an attachment thumbnail off the UI thread and registers the image as a ThumbnailConfig
 * in both the fragment's and the review host's attachment lists. It then drives the progress wheel
 * to completion and shows the bitmap. onPreExecute prepares the views, decodeImage does the work
 * in the background, each published value reaches updateProgress, and setBitmap receives the
 * result. The container is tagged with the path, which the removal listeners later read as their
 * lookup key.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.beldaza.multiimagechooser.utils.ImageUtils;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.CachedBitmap;
import com.fenlevex.data.chat.ThumbnailConfig;
import com.makeramen.roundedimageview.RoundedImageView;
import com.todddavies.components.progressbar.ProgressWheel;

import java.io.File;

class AttachmentThumbnailTask extends AsyncTask {

    final AddReviewFragment fragment;
    final boolean fromGallery;
    final String path;
    final int size;
    final File file;
    final FrameLayout container;
    final ImageView imageView;
    final ProgressWheel progressWheel;
    final Context context;
    final RoundedImageView roundedImageView;
    /**
     * Counts up to 360 in decodeImage; updateProgress treats the value 360 as finished.
     */
    int progress = 0;

    /**
     * The raw AsyncTask overrides only cast their arguments and forward them to the typed helpers
     * below.
     */
    @Override
    protected Object doInBackground(Object obj[]) {
        return decodeImage((Void[]) obj);
    }

    @Override
    protected void onPostExecute(Object paramObject) {
        setBitmap((Bitmap)paramObject);
    }

    @Override
    protected void onProgressUpdate(Object[] obj) {
        updateProgress((Integer[])obj);
    }

    protected Bitmap decodeImage(Void... params) {
        Bitmap bitmap = null;
        int resWidth = 0;
        int resHeight = 0;
        // Gallery picks are scaled by ImageUtils and measured from the bitmap itself; other files
        // go through AppUtils.decodeSampledBitmap, whose CachedBitmap carries the size.
        if (fromGallery) {
            bitmap = ImageUtils.decodeScaledBitmap(path, size, size);
            if(bitmap != null)
            {
                resWidth = bitmap.getWidth();
                resHeight = bitmap.getHeight();
            }
        } else
        {
            CachedBitmap cachedBitmap = AppUtils.decodeSampledBitmap(file, size, size);
            bitmap = cachedBitmap.bitmap;
            resWidth = cachedBitmap.width;
            resHeight = cachedBitmap.height;
        }
        Log.d("mylog467", (new StringBuilder()).append("addAttachment ").append(resWidth).append("height ").append(resHeight).toString());

        // A zero width or height means nothing usable was decoded: the attachment is not
        // registered, no progress is published, and the wheel keeps its waiting drawable.
        if(resWidth != 0 && resHeight != 0)
        {
               container.setTag(path);
            ThumbnailConfig thumbnailconfig = new ThumbnailConfig();
            thumbnailconfig.setPath(path);
            thumbnailconfig.setCropped(fromGallery);
            thumbnailconfig.setWidth(resWidth);
            thumbnailconfig.setHeight(resHeight);
            // access$3400 looks the entry up by path, so an image already in a list is not added
            // twice; each list is checked on its own.
            if(AddReviewFragment.access$3400(fragment, fragment.attachments, path) == null)
                fragment.attachments.add(thumbnailconfig);
            if(AddReviewFragment.access$3400(fragment, fragment.getReviewHost().reviewAttachments, path) == null)
                fragment.getReviewHost().reviewAttachments.add(thumbnailconfig);
            // Publishes every value from 1 to 360 in turn; only the last one hides the wheel.
            while(progress != 360) {
                progress++;
                publishProgress(new Integer[] {
                    Integer.valueOf(progress)
                });
            }

        }

        return bitmap;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        int i;
        // 0 is View.VISIBLE and 8 is View.GONE, so the plain image view shows only for gallery
        // picks.
        if(fromGallery)
            i = 0;
        else
            i = 8;
        imageView.setVisibility(i);
        progressWheel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.message_box_image_wait_download_foreground));
    }

    protected void setBitmap(Bitmap bitmap)
    {
        super.onPostExecute(bitmap);
        // Receives the decode result, which can be null when decoding failed.
        roundedImageView.setImageBitmap(bitmap);
    }

    protected void updateProgress(Integer iinteger[])
    {
        super.onProgressUpdate(iinteger);
        progressWheel.b();
        // Every update first calls b() on the wheel; at 360 it calls a(), hides the wheel and
        // drops its background, otherwise it shows the loading drawable.
        if(iinteger[0].intValue() == 360)
        {
            progressWheel.a();
            progressWheel.setVisibility(View.GONE);
            progressWheel.setBackgroundDrawable(null);
        } else
        {
            progressWheel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.message_box_image_loading_foreground));
        }
    }

    AttachmentThumbnailTask(AddReviewFragment addreviewfragment, boolean flag, String s, int i, File file1, FrameLayout framelayout, ImageView imageview, ProgressWheel progresswheel, 
            Context context1, RoundedImageView roundedimageview) {
    fragment = addreviewfragment;
    fromGallery = flag;
    path = s;
    size = i;
    file = file1;
    container = framelayout;
    imageView = imageview;
    progressWheel = progresswheel;
    context = context1;
    roundedImageView = roundedimageview;
    }
}
