/*
 * Handles taps on the fragment's attach button. It checks the write storage, read storage and
 * camera permissions, and opens the attach menu at once only when all three are already granted.
 * Otherwise it asks for all three together under request code 5, and
 * EmojiEditFragment.onRequestPermissionsResult opens the same menu when every result comes back
 * granted.
 */
package com.fenlevex.fragments.crop;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

class AttachClickListener implements View.OnClickListener {

    final EmojiEditFragment fragment;

    AttachClickListener(EmojiEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Check Permissions Now

        int permissionCheck1 = ContextCompat.checkSelfPermission(fragment.getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int permissionCheck2 = ContextCompat.checkSelfPermission(fragment.getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE);

        int permissionCheck3 = ContextCompat.checkSelfPermission(fragment.getActivity(),
                Manifest.permission.CAMERA);

        // A single missing permission is enough to send all three into the request, not only the
        // missing ones.
        if (permissionCheck1 != PackageManager.PERMISSION_GRANTED ||
                permissionCheck2 != PackageManager.PERMISSION_GRANTED ||
                permissionCheck3 != PackageManager.PERMISSION_GRANTED) {

            // Must stay equal to the 5 that EmojiEditFragment.onRequestPermissionsResult compares
            // against, or a granted result will not open the menu.
            int PERMISSION_CALLBACK_CONSTANT = 5;
            String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };

            // The result arrives in the fragment's onRequestPermissionsResult
            ActivityCompat.requestPermissions(fragment.getActivity(),
                    permissions,
                    PERMISSION_CALLBACK_CONSTANT);
        } else {
            // Permission has already been granted
            fragment.showAttachMenu();
        }
    }
}
