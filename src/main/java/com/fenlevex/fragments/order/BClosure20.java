package com.fenlevex.fragments.order;

import android.os.Handler;
import android.os.Message;

class BClosure20 extends Handler {
    final MyOrdersFragment fragment;

    BClosure20(MyOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 5000) {
            fragment.orderLayout.startAnimation(fragment.fadeOutAnimation);
        }
    }
}
