/*
 * Each choice sets the static current field id and bumps the static request counter before
 * starting an activity for a result, so the answer can be matched to this field and to the newest
 * request; the dialog is dismissed afterwards.
 */
package com.fenlevex.fragments.profile2;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.fenlevex.common.dialog.CommentListDialog;
import com.ipaulpro.afilechooser.a.a_2;

import java.io.File;

// the source of a file field: take a photo (3), choose an image (4), choose a file (5)
class FileSourceListener implements AdapterView.OnItemClickListener {
    final FastCheckinFragment fragment;
    final String fieldName;
    final CommentListDialog dialog;

    FileSourceListener(FastCheckinFragment fragment, String fieldName, CommentListDialog dialog) {
        this.fragment = fragment;
        this.fieldName = fieldName;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FastCheckinFragment.currentFieldId = fieldName;
        // ChosenFileTask keeps a non-avatar file only when its index equals this counter, so a
        // slower answer to an earlier pick is dropped.
        FastCheckinFragment.currentRequestIndex++;
        // A position outside 0 to 2 starts nothing, but the counter is still bumped and the dialog
        // still dismissed.
        switch (position) {
            case 0:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File imageFile = new File(Environment.getExternalStorageDirectory(), "fenlevexImages");
                imageFile.mkdirs();
                imageFile = new File(imageFile, fragment.generatePhotoFileName());
                // The camera writes to this path, so it is saved on the fragment before the camera
                // starts.
                fragment.photoFileName = imageFile.getAbsolutePath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
                fragment.startActivityForResult(intent, 3);
                break;
            case 1:
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setType("image/*");
                fragment.startActivityForResult(Intent.createChooser(pickIntent, "Select File"), 4);
                break;
            case 2:
                fragment.startActivityForResult(Intent.createChooser(a_2.a(), "Select a File"), 5);
                break;
        }
        dialog.dismiss();
    }
}
