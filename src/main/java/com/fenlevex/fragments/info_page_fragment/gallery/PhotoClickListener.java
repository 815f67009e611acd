/*
 * Callback that a GalleryImageFragment calls with itself when its page view is tapped.
 */
package com.fenlevex.fragments.info_page_fragment.gallery;

public interface PhotoClickListener {
    public void onPhotoClicked(GalleryImageFragment photo);
}
