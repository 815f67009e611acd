/*
 * Callbacks a host implements so the reviews screen can set its right-hand action and header;
 * setState only forwards to setHeaderVisible.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.view.View;

public interface ReviewsActions {
    void setRightAction(boolean clickable, View.OnClickListener l);
    void setHeaderVisible(boolean visible, boolean isRating);

    default void setState(boolean visible, boolean isRating) {
        setHeaderVisible(visible, isRating);
    }
}
