/*
 * Runnable posted on dummyLayout by onCreateView. It reads that layout's measured height and gives
 * headerContainer list-item layout params of full width and that height, so the header matches the
 * dummy layout's size.
 */
package com.fenlevex.fragments.info_page_fragment.gallery;

import android.widget.AbsListView;
import android.widget.LinearLayout;

class HeightSyncTask implements Runnable {
    final ProductPageFragment outer;
    final LinearLayout layout;

    HeightSyncTask(ProductPageFragment productPageFragment, LinearLayout linearLayout) {
        outer = productPageFragment;
        layout = linearLayout;
    }

    @Override
    public void run() {
        int height = layout.getMeasuredHeight();
        AbsListView.LayoutParams p = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
        outer.headerContainer.setLayoutParams(p);
    }

}
