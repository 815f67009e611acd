/*
 * A click on the avatar is handed to the fragment's showAddPhotoDialog; the dialog and what it
 * starts belong to the fragment.
 */
package com.fenlevex.fragments.profile2;

import android.view.View;
import android.widget.ImageView;

class AvatarClickListener implements View.OnClickListener {
    final FastCheckinFragment fragment;
    final ImageView profileImage;

    AvatarClickListener(FastCheckinFragment fragment, ImageView profileImage) {
        this.fragment = fragment;
        this.profileImage = profileImage;
    }

    @Override
    public void onClick(View v) {
        fragment.showAddPhotoDialog();
    }
}
