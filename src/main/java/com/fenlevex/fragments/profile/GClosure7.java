package com.fenlevex.fragments.profile;

import android.view.View;

class GClosure7 implements View.OnClickListener {
    final ProfileQuizFragment fragment;

    GClosure7(ProfileQuizFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showAddPhotoDialog();
    }
}
