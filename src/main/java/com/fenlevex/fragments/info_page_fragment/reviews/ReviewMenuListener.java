/*
 * Handles a popup menu choice for a review row, reading the ReviewTag stored on the anchor view.
 * When the fragment is a ReviewsFragment and no user is logged in, any item shows a delete
 * confirmation instead. Otherwise delete goes to access$3400, edit opens an AddReviewFragment for
 * the tagged thread, and share is only marked as handled.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.chat.ReviewActions;

class ReviewMenuListener implements PopupMenu.OnMenuItemClickListener {

    final ReviewsAdapter adapter;
    final Fragment fragment;
    final View view;

    ReviewMenuListener(ReviewsAdapter adapter, Fragment fragment, View view) {
        this.adapter = adapter;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Stays false for item ids not listed below, so the menu reports them as not handled.
        boolean handled = false;

        if (fragment instanceof ReviewsFragment && !App.isLoggedIn()) {
            ReviewsFragment reviewsFragment = (ReviewsFragment) fragment;
            ReviewActions.showDeleteConfirm(reviewsFragment);
            handled = true;
        } else {
            switch (item.getItemId()) {
                case R.id.menu_review_delete:
                    ReviewTag reviewTag = (ReviewTag) view.getTag();
                    ReviewsAdapter.access$3400(adapter, reviewTag);
                    handled = true;
                    break;
                case R.id.menu_review_edit:
                    ReviewTag editTag = (ReviewTag) view.getTag();
                    AddReviewFragment f = new AddReviewFragment();
                    // Type 4 turns review mode off and type 3 turns it on; any other type leaves
                    // the fragment's default.
                    f.setReviewData(editTag.thread, true);
                    // the editor mode follows the thread type
                    if (editTag.thread.getType() == 4) {
                        f.setReviewMode(false);
                    } else if (editTag.thread.getType() == 3) {
                        f.setReviewMode(true);
                    }
                    adapter.fragment.showFragment(f);
                    handled = true;
                    break;
                case R.id.menu_share:
                    handled = true;
                    break;
            }
        }
        return handled;
    }
}
