package com.fenlevex.fragments.profile;

import android.view.View;
import android.widget.Toast;

class GClosure5 implements View.OnClickListener {
    final ProfileQuizFragment fragment;
    final String path;

    GClosure5(ProfileQuizFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(fragment.getActivity(), "File Selected: " + path, Toast.LENGTH_SHORT).show();
    }
}
