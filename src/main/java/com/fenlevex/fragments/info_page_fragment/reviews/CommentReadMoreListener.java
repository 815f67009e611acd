/*
 * Click listener that expands one ExpandableTextView by calling setCollapsed(false); the clicked
 * view is ignored, so it can be attached to any view.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.view.View;

import com.fenlevex.common.widget.ExpandableTextView;

class CommentReadMoreListener implements View.OnClickListener {

    final ReviewsAdapter adapter;
    final ExpandableTextView textView;

    CommentReadMoreListener(ReviewsAdapter adapter, ExpandableTextView textView) {
        this.adapter = adapter;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        textView.setCollapsed(false);
    }
}
