/*
 * Starts the fragment's fadeOutAnimation on the order layout when a message whose what equals 5000
 * arrives; any other message is ignored.
 */
package com.fenlevex.fragments.order;

import android.os.Handler;
import android.os.Message;

class FadeOutHandler extends Handler {
    final MyOrdersFragment fragment;

    FadeOutHandler(MyOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 5000) {
            fragment.orderLayout.startAnimation(fragment.fadeOutAnimation);
        }
    }
}
