/*
 * A click only shows a short toast naming the file path that was fixed when the listener was
 * built; nothing is opened or changed.
 */
package com.fenlevex.fragments.profile2;

import android.view.View;
import android.widget.Toast;

class ChosenFileClickListener implements View.OnClickListener {
    final FastCheckinFragment fragment;
    final String path;

    ChosenFileClickListener(FastCheckinFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(fragment.getActivity(), "File Selected: " + path, Toast.LENGTH_SHORT).show();
    }
}
