/*
 * Reacts to a comments change by asking the adapter's fragment to refresh reviews, calling
 * access$3300 with the tagged thread and container, and then rebinding the adapter's rows.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import com.fenlevex.common.dialog.CommentsChangedListener;

class CommentsRefreshListener implements CommentsChangedListener {

    final ReviewsAdapter adapter;
    final ReviewTag tag;

    CommentsRefreshListener(ReviewsAdapter adapter, ReviewTag tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onChanged() {
        adapter.fragment.refreshReviews();
        ReviewsAdapter.access$3300(adapter, tag.thread, tag.container, true);
        adapter.notifyDataSetChanged();
    }
}
