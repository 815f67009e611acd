/*
 * Handles the save button: it takes the current crop from the crop view on the UI thread, then
 * starts a thread to upload it.
 */
package com.fenlevex.fragments.crop;

import android.graphics.Bitmap;
import android.view.View;

class SaveListener implements View.OnClickListener {
    final CropFragment fragment;

    SaveListener(CropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bitmap b = fragment.cropView.getCroppedImage();
        new Thread(new SaveRunnable(this, b)).start();
    }
}
