/*
 * Path callback that ignores the result string and, when the product page has an adapter, calls
 * notifyDataSetChanged so the rows redraw.
 */
package com.fenlevex.fragments.info_page_fragment.gallery;

import com.fenlevex.fragments.info_page_fragment.PathCallback;

class InfoPageListener implements PathCallback {
    final ProductPageFragment outer;

    InfoPageListener(ProductPageFragment productPageFragment) {
        outer = productPageFragment;
    }

    @Override
    public void onResult(String result) {
        if (outer.adapter != null) {
            outer.adapter.notifyDataSetChanged();
        }
    }
}
