/*
 * Background step between the save click and the upload. It passes the cropped bitmap and the
 * fragment's field name to uploadImage, with a callback built around itself.
 */
package com.fenlevex.fragments.crop;

import android.graphics.Bitmap;

import java.io.IOException;

class SaveRunnable implements Runnable {
    final SaveListener listener;
    final Bitmap croppedBitmap;

    SaveRunnable(SaveListener listener, Bitmap b) {
        this.listener = listener;
        this.croppedBitmap = b;
    }

    public void run() {
        try {
            listener.fragment.uploadImage(croppedBitmap, listener.fragment.fieldName, new UploadResultCallback(this));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
