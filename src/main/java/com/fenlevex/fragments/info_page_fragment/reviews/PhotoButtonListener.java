/*
 * Photo button handler that opens the photo chooser only when storage and camera permissions are
 * granted.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

class PhotoButtonListener
            implements android.view.View.OnClickListener {

    final AddReviewFragment fragment;
    
    PhotoButtonListener(AddReviewFragment addreviewfragment) {
        fragment = addreviewfragment;
    }

    @Override
    public void onClick(View view) {
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when a permission is granted. If any
        // of the three is missing, all three are requested together under request code 4, the
        // chooser does not open on this click, and the answer comes back through the permissions
        // callback.
        int i = ContextCompat.checkSelfPermission(fragment.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");
        int j = ContextCompat.checkSelfPermission(fragment.getActivity(), "android.permission.READ_EXTERNAL_STORAGE");
        int k = ContextCompat.checkSelfPermission(fragment.getActivity(), "android.permission.CAMERA");
        if (i != 0 || j != 0 || k != 0)
            ActivityCompat.requestPermissions(fragment.getActivity(), new String[] {
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"
            }, 4);
        else
            fragment.showPhotoChooser();
    }
}
