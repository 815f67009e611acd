package com.fenlevex.fragments.cart;

import android.util.Log;
import android.view.View;

import com.fenlevex.fragments.laststageorder.LastStageOrderFragment;

class CClosure4 implements View.OnClickListener {

    final CartFragment fragment;

    CClosure4(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LastStageOrderFragment fragment2 = new LastStageOrderFragment();
        fragment.getListener().onPageChanged(fragment2, true, true);
        Log.d("mylog", "ll_order click");
    }
}
