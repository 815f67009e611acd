/*
 * Calls the product page's onContainerChanged only when the view's width or height changed. A move
 * that keeps the size, such as left 0 to 10 with right 100 to 110, is ignored. The view must be a
 * ViewGroup.
 */
package com.fenlevex.fragments.info_page_fragment.gallery;

import android.view.View;
import android.view.ViewGroup;

class LayoutChangeListener implements View.OnLayoutChangeListener {
    final ProductPageFragment outer;

    LayoutChangeListener(ProductPageFragment productPageFragment) {
        outer = productPageFragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            outer.onContainerChanged((ViewGroup) v, v.getId());
        }
    }
}
