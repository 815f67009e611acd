/*
 * Shows a short toast with the path of a file picked through the file chooser. showSelectedFile
 * attaches it to the document button after such a pick.
 */
package com.fenlevex.fragments.crop;

import android.view.View;
import android.widget.Toast;

class SelectedFileClickListener implements View.OnClickListener {
    final ProfileFieldsFragment fragment;
    private final String path;

    SelectedFileClickListener(ProfileFieldsFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(this.fragment.getActivity(), "File Selected: " + this.path, Toast.LENGTH_SHORT).show();
    }
}
