/*
 * Forwards a tapped gallery page to the owning ProductGalleryFragment's pageListener. It reads
 * that field at tap time and does nothing while the field is null.
 */
package com.fenlevex.fragments.info_page_fragment.gallery;

class ProductGalleryClickListener implements PhotoClickListener {
    final ProductGalleryFragment fragment;

    ProductGalleryClickListener(ProductGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoClicked(GalleryImageFragment photo) {
        if (fragment.pageListener != null) {
            fragment.pageListener.onPhotoSelected(photo);
        }
    }
}
