/*
 * Each choice in the avatar source dialog bumps the fragment's shared request counter, starts the
 * camera or a gallery chooser whose result goes back to the fragment, and then dismisses the
 * dialog.
 */
package com.fenlevex.fragments.profile2;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.fenlevex.common.dialog.CommentListDialog;

import java.io.File;

// the source of the avatar: take a photo (1) or choose one from the gallery (2)
class AvatarSourceListener implements AdapterView.OnItemClickListener {
    final FastCheckinFragment fragment;
    final CommentListDialog dialog;

    AvatarSourceListener(FastCheckinFragment fragment, CommentListDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The counter is static and is also bumped by FileSourceListener; ChosenFileTask compares
        // the index it was given with this counter.
        FastCheckinFragment.currentRequestIndex++;
        // Position 0 is the camera; every other position, not only 1, falls through to the
        // gallery.
        if (position == 0) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File imageFile = new File(Environment.getExternalStorageDirectory(), "fenlevexImages");
            imageFile.mkdirs();
            imageFile = new File(imageFile, fragment.generatePhotoFileName());
            // The camera writes its photo to this path, so the path is stored on the fragment
            // before the camera starts and is there when the result comes back.
            fragment.photoFileName = imageFile.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
            fragment.startActivityForResult(intent, 1);
        } else {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType("image/*");
            fragment.startActivityForResult(Intent.createChooser(pickIntent, "Select File"), 2);
        }
        dialog.dismiss();
    }
}
