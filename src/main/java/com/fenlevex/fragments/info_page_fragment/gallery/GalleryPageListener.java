/*
 * Callback that receives the GalleryImageFragment a user tapped in the gallery slider.
 */
package com.fenlevex.fragments.info_page_fragment.gallery;

public interface GalleryPageListener {
    public void onPhotoSelected(GalleryImageFragment photo);
}
