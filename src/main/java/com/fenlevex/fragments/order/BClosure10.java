package com.fenlevex.fragments.order;

import android.view.View;

class BClosure10 implements View.OnClickListener {
    final MyOrdersFragment fragment;

    BClosure10(MyOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.searchEdit.setText("");
    }
}
