package com.fenlevex.fragments.order;

import android.view.View;

class BClosure15 implements View.OnClickListener {
    final MyOrdersFragment fragment;

    BClosure15(MyOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dispatchBack();
    }
}
