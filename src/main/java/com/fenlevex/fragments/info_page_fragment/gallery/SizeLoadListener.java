/*
 * Handles the end of a download for an ImageFragment by writing straight into its package-private
 * fields. On success it stores the first argument as loadedPath, hides progress, and passes the
 * second argument, the image_not_found drawable and the image view to ac. It passes width and
 * height only when both are positive. On failure it calls inflateContent to show the default
 * drawable, and both paths clear loading.
 */
package com.fenlevex.fragments.info_page_fragment.gallery;

import android.graphics.BitmapFactory;
import android.view.View;

import com.g.a.ac;
import com.fenlevex.R;
import com.fenlevex.common.utils.download.DownloadListener;

class SizeLoadListener implements DownloadListener {
    final ImageFragment fragment;

    SizeLoadListener(ImageFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onDownloaded(String jsonString, String path) {
        fragment.loadedPath = jsonString;
        if (fragment.progressView2 != null) {
            fragment.progressView2.setVisibility(View.GONE);
        }
        if (fragment.imageView != null) {
            try {
                if (fragment.width > 0 && fragment.height > 0) {
                    ac.a(fragment.getActivity()).a(path).d().b(R.drawable.image_not_found).b(fragment.width, fragment.height).b().a(fragment.imageView);
                } else {
                    new BitmapFactory.Options().inSampleSize = 2;
                    ac.a(fragment.getActivity()).a(path).d().b(R.drawable.image_not_found).b().a(fragment.imageView);
                }
            } catch (Exception e) {}
        }

        fragment.loading = false;

    }

    @Override
    public void onDownloadFailed(String jsonObject) {
        fragment.inflateContent();
        fragment.loading = false;

    }
}
