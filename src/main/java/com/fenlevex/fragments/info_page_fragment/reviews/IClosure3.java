package com.fenlevex.fragments.info_page_fragment.reviews;

import android.view.View;

class IClosure3 implements View.OnClickListener {

    final ReviewsAdapter adapter;
    final InfoViewHolder holder;

    IClosure3(ReviewsAdapter adapter, InfoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.descriptionView.setCollapsed(false);
    }
}
