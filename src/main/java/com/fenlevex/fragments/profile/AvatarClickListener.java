/*
 * A click on the avatar only calls showAddPhotoDialog on the profile fragment.
 */
package com.fenlevex.fragments.profile;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
    final ProfileQuizFragment fragment;

    AvatarClickListener(ProfileQuizFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showAddPhotoDialog();
    }
}
