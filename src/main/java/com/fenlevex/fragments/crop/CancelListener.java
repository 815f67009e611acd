/*
 * Click handler for the crop screen's cancel button; it leaves the screen by calling the
 * fragment's dispatchBack.
 */
package com.fenlevex.fragments.crop;

import android.view.View;

class CancelListener implements View.OnClickListener {
    final CropFragment fragment;

    CancelListener(CropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dispatchBack();
    }
}
