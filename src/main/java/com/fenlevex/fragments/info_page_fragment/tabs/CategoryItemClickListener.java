/*
 * Handles taps on rows of the category list in CategorySubFragment, opening either an info page or
 * a deeper sub-category.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.view.View;

import com.fenlevex.fragments.messenger.touch.ItemClickListener;

class CategoryItemClickListener implements ItemClickListener {
    @Override
    public void onItemClick(View view, int position) {
        if (view.getTag() != null && (int) view.getTag() == 5) {
            InfoPageTabItem ip = fragment.adapter.getItem(position);
            // A leaf item (zero sub-items) opens directly unless mode is "1"; in mode "1" even
            // leaves go through openSubCategory, and views not tagged 5 are ignored.
            final boolean viewOnlyLastLvl = ip.mainInfoBlock.getSubItems().size() == 0 && !"1".equals(fragment.mode);
            if (viewOnlyLastLvl) {
                fragment.openInfoPage(ip);
            } else {
                fragment.openSubCategory(ip);
            }
        }
    }

    final CategorySubFragment fragment;
    CategoryItemClickListener(CategorySubFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
