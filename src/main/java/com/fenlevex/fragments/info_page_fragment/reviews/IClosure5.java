package com.fenlevex.fragments.info_page_fragment.reviews;

import android.view.View;

import com.fenlevex.common.widget.ExpandableTextView;

class IClosure5 implements View.OnClickListener {

    final ReviewsAdapter adapter;
    final ExpandableTextView textView;

    IClosure5(ReviewsAdapter adapter, ExpandableTextView textView) {
        this.adapter = adapter;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        textView.setCollapsed(false);
    }
}
