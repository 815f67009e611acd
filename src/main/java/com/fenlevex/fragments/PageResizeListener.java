/*
 * Forwards a size change from ResizeListener to the fragment's onLayoutChanged. It drops the id of
 * the resized view and passes the new size, then the old size.
 */
package com.fenlevex.fragments;

import com.fenlevex.common.utils.ui.ResizeListener;

class PageResizeListener implements ResizeListener {
    final PageContainerFragment fragment;

    PageResizeListener(PageContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResize(int id, int width, int height, int oldWidth, int oldHeight) {
        fragment.onLayoutChanged(width, height, oldWidth, oldHeight);
    }
}
