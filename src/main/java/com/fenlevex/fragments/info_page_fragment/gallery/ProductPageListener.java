/*
 * Callback that receives the GalleryImageFragment a user tapped in the product gallery.
 */
package com.fenlevex.fragments.info_page_fragment.gallery;

public interface ProductPageListener {
    public void onPhotoSelected(GalleryImageFragment photo);
}
