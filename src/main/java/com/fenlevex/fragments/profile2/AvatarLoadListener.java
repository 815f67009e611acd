/*
 * Implements the four callbacks of a_2; two of them do nothing, and the other two set whether the
 * fragment's profileInitialView is shown.
 */
package com.fenlevex.fragments.profile2;

import android.graphics.Bitmap;
import android.view.View;

import com.f.a.b.f.a_2;

// the avatar: the initial letter shows while there is no picture
class AvatarLoadListener implements a_2 {
    final FastCheckinFragment fragment;

    AvatarLoadListener(FastCheckinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, com.f.a.b.a.b_2 failReason) {
        // With a fail reason the initial is always made visible, whatever state the view was in
        // before.
        fragment.profileInitialView.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap counts as no picture, so the initial stays visible; a non-null bitmap
        // hides it with GONE, which also frees its layout space.
        fragment.profileInitialView.setVisibility(loadedImage != null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void b(String imageUri, View view) {
    }
}
