/*
 * Mirrors request progress onto progressView2 of the ImageFragment passed to the constructor. The
 * two-argument a shows the indicator, while the other a overloads and b hide it. Each callback
 * checks for a null progress view, because the fragment's view may not exist yet. ImageFragment
 * keeps one instance in its loadListener field.
 */
package com.fenlevex.fragments.info_page_fragment.gallery;

import android.graphics.Bitmap;
import android.view.View;

import com.f.a.b.f.a_2;

class ImageLoadListener implements a_2 {
    final ImageFragment fragment;

    ImageLoadListener(ImageFragment imageFragment) {
        fragment = imageFragment;
    }

    @Override
    public void a(String s, View view) {
        if (fragment.progressView2 != null) {
            fragment.progressView2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void a(String s, View view, com.f.a.b.a.b_2 failReason) {
        if (fragment.progressView2 != null) {
            fragment.progressView2.setVisibility(View.GONE);
        }
    }

    @Override
    public void a(String s, View view, Bitmap loadedImage) {
        if (fragment.progressView2 != null) {
            fragment.progressView2.setVisibility(View.GONE);
        }
    }

    @Override
    public void b(String s, View view) {
        if (fragment.progressView2 != null) {
            fragment.progressView2.setVisibility(View.GONE);
        }
    }
}
