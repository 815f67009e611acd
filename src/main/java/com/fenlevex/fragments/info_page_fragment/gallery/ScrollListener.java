/*
 * Hides the soft keyboard whenever the product page's list starts moving, by drag or by fling. The
 * per-frame scroll callback is left empty.
 */
package com.fenlevex.fragments.info_page_fragment.gallery;

import android.widget.AbsListView;

import com.fenlevex.common.AppUtils;

class ScrollListener implements AbsListView.OnScrollListener {
    final ProductPageFragment outer;

    ScrollListener(ProductPageFragment productPageFragment) {
        outer = productPageFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle is skipped, and so is a fragment that has no activity any more, since the keyboard
        // can only be hidden through an activity.
        if (scrollState != SCROLL_STATE_IDLE && outer.getActivity() != null) {
            AppUtils.hideKeyboard(outer.getActivity());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
