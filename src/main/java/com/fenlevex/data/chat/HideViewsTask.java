/*
 * Runnable that, if the message is still read when it runs, fades the given views, sets each to
 * GONE, marks the message unread and then notifies the optional listener.
 */
package com.fenlevex.data.chat;

import android.view.View;

import com.fenlevex.common.AppUtils;

class HideViewsTask implements Runnable {
    HideListener listener;
    BaseMessage review;

    View[] views;

    @Override
    public void run() {
        if (review.isRead()) {
            AppUtils.fadeViews(views, true, 500);
            for (View view : views) {
                view.setVisibility(View.GONE);
            }
            review.setRead(false);
            if (listener != null) listener.onHidden();
        }
    }
}
