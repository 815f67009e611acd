/*
 * Click listener that expands the description view of the InfoViewHolder it was built with,
 * whichever view was clicked.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.view.View;

class ReviewReadMoreListener implements View.OnClickListener {

    final ReviewsAdapter adapter;
    final InfoViewHolder holder;

    ReviewReadMoreListener(ReviewsAdapter adapter, InfoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.descriptionView.setCollapsed(false);
    }
}
