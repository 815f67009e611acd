/*
 * Builds a GalleryImageFragment for each product gallery position from the path list that
 * ProductGalleryFragment sets. It wires in that fragment's click listener and gives each page its
 * own path and index. The page count is the number of paths, or zero when the list is null or
 * empty.
 */
package com.fenlevex.fragments.info_page_fragment.gallery;

import android.support.v4.app.Fragment;
import android.support.v4.app.aq;
import android.support.v4.app.ay;

import java.util.List;

public class ProductGalleryAdapter extends ay {
    final ProductGalleryFragment fragment;
    private List<byte[]> photoData;
    private List<String> photoPaths;

    public ProductGalleryAdapter(ProductGalleryFragment fragment, aq fm) {
        super(fm);
        this.fragment = fragment;
    }

    public void setPhotoPaths(List<String> paths) {
        photoPaths = paths;
    }

    @Override
    public Fragment a(int position) {
        // A new page is built on every call, using the path list as it stands at that moment.
        Fragment f = new GalleryImageFragment();
        ((GalleryImageFragment) f).setWidth(640);
        ((GalleryImageFragment) f).setHeight(480);
        ((GalleryImageFragment) f).setPhotoPaths(photoPaths);
        ((GalleryImageFragment) f).setImagePath((photoPaths != null && !photoPaths.isEmpty()) ? photoPaths.get(position) : null);
        ((GalleryImageFragment) f).setClickListener(fragment.clickListener);
        ((GalleryImageFragment) f).setIndex(position);
        return f;
    }

    @Override
    public int b() {
        // For example, four paths give four pages, while a null or empty list gives none.
        return (photoData != null && !photoData.isEmpty()) ? photoData.size() : (((photoPaths != null) && !photoPaths.isEmpty()) ? photoPaths.size() : 0);
    }
}
