package com.fenlevex.fragments.order;

import android.view.View;

class BClosure13 implements View.OnClickListener {
    final MyOrdersFragment fragment;

    BClosure13(MyOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
