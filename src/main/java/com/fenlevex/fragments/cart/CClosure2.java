package com.fenlevex.fragments.cart;

import android.view.View;

class CClosure2 implements View.OnClickListener {

    final CartFragment fragment;

    CClosure2(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getListener().onBack();
    }
}
